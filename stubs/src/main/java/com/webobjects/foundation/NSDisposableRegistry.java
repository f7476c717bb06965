/* Substitut : remplace la classe NSDisposableRegistry des frameworks WebObjects Java Client (absents). */
package com.webobjects.foundation;

/** Registre d'objets à libérer (seul le type sert). */
public class NSDisposableRegistry {
}
