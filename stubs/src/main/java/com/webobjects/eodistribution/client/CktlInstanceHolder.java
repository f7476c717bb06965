/* Substitut : remplace l'interface CktlInstanceHolder du client Java (absente). */
package com.webobjects.eodistribution.client;

/** Canal qui connaît l'instance serveur visée (cookies cktlinst / woinst des appels REST ; null = aucune). */
public interface CktlInstanceHolder {

	String getCktlInst();

	String getWoInst();
}
