/*
 * Checks an EpnData export request before generation and throws DataCheckException with a French
 * message at the first rule that fails. The checks run in a fixed order: required fields, then the
 * month-end date for the file rank, then a rank-specific status (voted budget for RANG_00,
 * restricted or closed exercice for RANG_05, 06 and 07), then a balance date not later than today.
 * Month-end dates come from EpnCtrlUtil, keyed by rank. The budget test uses the EpnService taken
 * from ServicesRegistry.
 */
package org.zalmerix.gfc.app.compta.client.infocentre.ui;

import java.util.Date;
import java.util.Map;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.infocentre.ctrl.EpnCtrlUtil;
import org.zalmerix.gfc.app.compta.client.infocentre.data.EpnData;
import org.zalmerix.gfc.app.compta.client.metier.epn.EpnService;
import org.zalmerix.gfc.app.compta.client.metier.support.ServicesRegistry;
import org.zalmerix.gfc.app.compta.client.zutil.ZDateUtil;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DataCheckException;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnRangFichier;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EpnGenerationValidator {
	
    private static final Logger LOGGER = LoggerFactory.getLogger(EpnGenerationValidator.class);
   
    /**
     * Fetched once, when the validator instance is created.
     */
    private EpnService epnService = ServicesRegistry.epnService();
    
    /**
     * Returns normally only if every rule passes. Because the checks are ordered, the first
     * failing one decides the message.
     */
    public void controleDesParametresAvantGeneration(EpnData epnData) throws DataCheckException
    {
        if (epnData==null)
        	throw new DataCheckException("Le paramètre EpnData doit être renseigné.");
        if (epnData.getExerciceAsObject()==null)
            throw new DataCheckException("L'exercice n'est pas correctement renseigné");
        if (epnData.getWrapperRangFichier()==null)
            throw new DataCheckException("Le rang du fichier n'est pas correctement renseigné");
        
        Integer exeExercice = epnData.getExerciceAsObject().exeExercice().intValue();
        Map<EpnRangFichier, Date> datesFinMois = EpnCtrlUtil.getDatesFinMois(exeExercice);
        
        EpnRangFichier rangFichier = epnData.getWrapperRangFichier().getRangFichier();

        Date today = ZDateUtil.getTodayAsCalendar().getTime();
        
        // RANG_00, and any rank with no entry in the map, skip this check. Example: if the rank
        // maps to a month end on the 31st and today is the 15th, today.before(...) is true and the
        // export is refused.
        if (!EpnRangFichier.RANG_00.equals(rangFichier) && datesFinMois.get(rangFichier)!=null)
        {
        	if (today.before(datesFinMois.get(rangFichier)))
        		throw new DataCheckException("Cet export ne peut être effectué avant la fin du mois ( "+ZConst.FORMAT_DATESHORT.format(datesFinMois.get(rangFichier))+"  )");
        }
        
        if (EpnRangFichier.RANG_00.equals(rangFichier)){
        	//On vérifie que le Budget est voté pour cet exercice
        	if (!epnService.testerBudgetVote(exeExercice.intValue()))
        		throw new DataCheckException("Cet export ne peut être effectué car le budget pour l'exercice "+exeExercice.toString()+" n'a pas encore été voté");
        }
        else if (EpnRangFichier.RANG_05.equals(rangFichier))
        {
        	//On vérifie que l'exercice est Restreint ou Clos
        	epnData.getDateBalanceProv();
        	// Either state is enough. Only an exercice that is neither restricted nor closed is
        	// rejected.
        	if (!epnData.getExerciceAsObject().estRestreint() && !epnData.getExerciceAsObject().estClos())
        		throw new DataCheckException("Il n'est pas possible de sortir une balance provisoire car l'exercice "+ exeExercice + " n'est pas en mode "+
        				"Restreint" + " ni " + "Clos");

        }
        else if (EpnRangFichier.RANG_06.equals(rangFichier))
        {
        	epnData.getDateBalanceDef();
        	if (!epnData.getExerciceAsObject().estRestreint() && !epnData.getExerciceAsObject().estClos())
        		throw new DataCheckException("Il n'est pas possible de sortir une balance définitive car l'exercice "+ exeExercice + " n'est pas en mode "+
        				"Restreint" + " ni " + "Clos");

        }
        else if (EpnRangFichier.RANG_07.equals(rangFichier))
        {
        	epnData.getDateCompteFinancier();
        	if (!epnData.getExerciceAsObject().estRestreint() && !epnData.getExerciceAsObject().estClos())
        		throw new DataCheckException("Il n'est pas possible de sortir le compte financier car l'exercice "+ exeExercice + " n'est pas en mode "+
        				"Restreint" + " ni " + "Clos");

        }
        // Ranks 05, 06 and 07 check the date entered in EpnData for their balance or financial
        // account. Every other rank falls back to its month-end date from the map, which may be
        // null.
        Date dateBalance = EpnRangFichier.RANG_05.equals(rangFichier) ? epnData.getDateBalanceProv()
        		: EpnRangFichier.RANG_06.equals(rangFichier) ? epnData.getDateBalanceDef()
        		: EpnRangFichier.RANG_07.equals(rangFichier) ? epnData.getDateCompteFinancier()
        		: datesFinMois.get(rangFichier);
        // RANG_00 and a null date skip this check. Otherwise the date's milliseconds are compared
        // with ZDateUtil.getDateOnly of now, and only a strictly greater value is refused.
        if (!EpnRangFichier.RANG_00.equals(rangFichier)
        		&& dateBalance!=null && dateBalance.getTime()>ZDateUtil.getDateOnly(ZDateUtil.nowAsDate()).getTime())
        	throw new DataCheckException("Vous ne pouvez pas utiliser une date de balance ("+ZConst.FORMAT_DATESHORT.format(dateBalance)+") ultérieure à la date du jour.");
    	
    }
}
