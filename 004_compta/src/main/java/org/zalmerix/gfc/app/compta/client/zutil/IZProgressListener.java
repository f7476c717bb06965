package org.zalmerix.gfc.app.compta.client.zutil;

/**
 * Une interface concernant la progression, des informations, des messages créées par un processus.
 * 
 */
public interface IZProgressListener {

	/**
	 * Début du traitement avec le nombre total d'étapes.
	 */
	public void onProcessBegin(int theTotalSteps);

	/**
	 * Fin du traitement.
	 */
	public void onProcessEnd();

	/**
	 * Méthode appelée à chaque étape.
	 */
	public void onProcessStep(int theStepNumber, int theStepsCount);

	/**
	 * Informations supplémentaires concernant la progression
	 */
	public void onProcessProgessInfos(String infos);

}
