/*
 * Declares what a client can do with the reference plan de comptes of one exercice: check whether
 * it is already integrated, ask why integration may be refused, upload the file, read the
 * integration log, and find where an account is used in parameters.
 */
package org.zalmerix.gfc.app.compta.client.metier.admin.pco;

import java.io.File;
import java.util.List;

import org.zalmerix.gfc.app.compta.client.metier.admin.pco.support.dto.LignesDeLogDto;
import org.zalmerix.gfc.app.compta.client.metier.admin.pco.utilisation.UtilisationCompteDto;

public interface PlanDeComptesService {

    boolean estPlanDeCompteDeReferenceDejaIntegre(int exercice);

    List<String> peutIntegrerUnPlanDeCompteDeReference(int exercice);

    void integrerPlanDeCompteDeReference(int exercice, File fichier);

    LignesDeLogDto getLignesDeLogIntegrationDuPlanDeReference(int exercice);

    List<UtilisationCompteDto> rechercherUtilisationsDansParametres(int exercice, String pcoNum);
}
