/* Substitut : remplace la classe EODistributionChannel des frameworks WebObjects Java Client (absents). */
package com.webobjects.eodistribution.client;

/** Canal vers le serveur (ici dans le même processus). */
public abstract class EODistributionChannel {
}
