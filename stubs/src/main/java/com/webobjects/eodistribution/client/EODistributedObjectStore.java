/* Substitut : remplace la classe EODistributedObjectStore des frameworks WebObjects Java Client (absents). */
package com.webobjects.eodistribution.client;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOGlobalID;
import com.webobjects.eocontrol.EOObjectStore;

import java.util.List;
import java.util.Map;

import org.zalmerix.serveur.substitut.ServeurApplication;

/** Magasin racine des contextes d'édition : le serveur substitut (même processus). */
public class EODistributedObjectStore extends EOObjectStore {
	private static final EODistributionChannel CANAL = new CanalLocal();

	private final ServeurApplication serveur;

	public EODistributedObjectStore(ServeurApplication serveur) {
		this.serveur = serveur;
	}

	/** Appel distant : la méthode du délégué enregistré pour le chemin de clés (le dernier argument est sans effet). */
	public Object invokeRemoteMethodWithKeyPath(EOEditingContext ec, String cheminCles, String methode, Class[] types, Object[] arguments,
			boolean pousserChangements) {
		return serveur.invoquer(ec, cheminCles, methode, types, arguments);
	}

	public Object invokeStatelessRemoteMethodWithKeyPath(String cheminCles, String methode, Class[] types, Object[] arguments) {
		return serveur.invoquer(null, cheminCles, methode, types, arguments);
	}

	public EODistributionChannel distributionChannel() {
		return CANAL;
	}

	@Override
	protected List<EOGlobalID> globalIDsPourEntite(String entite) {
		return serveur.magasin().globalIDs(entite);
	}

	@Override
	protected Map<String, Object> valeursPourGlobalID(EOGlobalID gid) {
		return serveur.magasin().valeurs(gid);
	}

	@Override
	protected List<EOGlobalID> globalIDsPourRelation(EOGlobalID gid, String relation) {
		return serveur.magasin().globalIDsRelation(gid, relation);
	}

	@Override
	protected Map<EOGlobalID, EOGlobalID> enregistrerChangements(EOEditingContext ec, List<Changement> changements) {
		return serveur.enregistrer(ec, changements);
	}

	/** Canal local : aucune instance serveur à viser. */
	private static final class CanalLocal extends EODistributionChannel implements CktlInstanceHolder {
		@Override
		public String getCktlInst() {
			return null;
		}

		@Override
		public String getWoInst() {
			return null;
		}
	}
}
