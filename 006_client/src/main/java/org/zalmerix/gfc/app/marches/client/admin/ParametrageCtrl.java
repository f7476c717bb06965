/*
 * Edits one functional parameter, the date-function display flag of the current exercise, through
 * a dialog with a true/false checkbox pair. actualiser reads the stored value for the current
 * exercise and ticks the "true" box only when it equals "O". valider writes "O" or "N" through
 * ClientParamManager, saves the editing context, passes the same value on to MarchesCtrl and
 * reports the outcome in a dialog. Both paths close the view, and open refreshes it each time it
 * is shown.
 */
package org.zalmerix.gfc.app.marches.client.admin;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eocontrol.EOEditingContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import org.zalmerix.gfc.app.marches.client.ApplicationClient;
import org.zalmerix.gfc.app.marches.client.ClientParamManager;
import org.zalmerix.gfc.app.marches.client.eof.model.EOExercice;
import org.zalmerix.gfc.app.marches.client.gui.ParametrageView;
import org.zalmerix.gfc.app.marches.client.marches.MarchesCtrl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ParametrageCtrl {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(ParametrageCtrl.class);
	
	public static ParametrageCtrl sharedInstance; 
	/**
	 * Application object used for the user-rights check and for toggling the glass pane.
	 */
	private ApplicationClient NSApp = (ApplicationClient)ApplicationClient.sharedApplication();
	private EOEditingContext ec;

	private ParametrageView parametrageView;
	
	public  ParametrageCtrl(EOEditingContext globalEc) {
		ec = globalEc;
		
		parametrageView = new ParametrageView(new JFrame(), true);
		
		// Actions
		parametrageView.getButtonAnnuler().addActionListener(new ActionListener()	{
			public void	actionPerformed(ActionEvent	evt){	annuler();	}
		});

		parametrageView.getButtonValider().addActionListener(new ActionListener()	{
			public void	actionPerformed(ActionEvent	evt){	valider();	}
		});
	
		// Starts with the "false" box selected; actualiser then selects the "true" box only when
		// the stored value is "O".
		parametrageView.getCheckCtrlDatesFalse().setSelected(true);
		
		// Without the ADMIN function both buttons are hidden, so valider and annuler cannot be
		// triggered from the buttons.
		if (!NSApp.hasFonction("ADMIN"))	{
			parametrageView.getButtonValider().setVisible(false);
			parametrageView.getButtonAnnuler().setVisible(false);
		}

		actualiser();
	}

	/**
	 * Shared instance: the constructor runs only on the first call with that call's editing
	 * context; open refreshes the view each time it is shown.
	 */
	public static ParametrageCtrl sharedInstance(EOEditingContext editingContext)	{
		if (sharedInstance == null)
			sharedInstance = new ParametrageCtrl(editingContext);

		return sharedInstance;
	}

	public void open(){
		// The glass pane stays on during the refresh and while the view is shown, and is turned
		// off only after setVisible returns.
		NSApp.setGlassPane(true);
		actualiser();
		parametrageView.setVisible(true);
		NSApp.setGlassPane(false);
	}

	private void clearTextFields() {

	}
	private void actualiser() {
		clearTextFields();

		// The parameter is stored per exercise, keyed by the current exercise's exeOrdre.
		EOExercice currentExercice = EOExercice.exerciceCourant(ec);
		String paramCtrlDatesMarche = ClientParamManager.instance().getParametreFonctionnel("org.zalmerix.gfc.marches.AffichageFonctionDate", currentExercice.exeOrdre());
		// Any value other than "O", including null, leaves the "true" box unticked.
		parametrageView.getCheckCtrlDatesTrue().setSelected(paramCtrlDatesMarche != null && "O".equals(paramCtrlDatesMarche));
	}

	private void valider() {
		try {
			EOExercice currentExercice = EOExercice.exerciceCourant(ec);

			// The checkbox state maps to "O" when ticked and "N" otherwise; the same mapping is
			// sent to MarchesCtrl below.
			ClientParamManager.instance().setParametreFonctionnel("org.zalmerix.gfc.marches.AffichageFonctionDate", 
					parametrageView.getCheckCtrlDatesTrue().isSelected() ? "O" : "N" , 
					currentExercice.exeOrdre());
			
			ec.saveChanges();
			
			// Reached only after saveChanges succeeds; any exception skips this update and the
			// confirmation, reverts the editing context and reports the error.
			MarchesCtrl.sharedInstance(ec).majParametre(parametrageView.getCheckCtrlDatesTrue().isSelected() ? "O" : "N");
			
			EODialogs.runInformationDialog("OK","Les paramètres ont bien été sauvegardés.");

		} catch (Exception ex) {
			LOGGER.error(ex.getMessage(), ex);
			ec.revert();
			EODialogs.runErrorDialog("ERREUR", "Les paramètres n'ont pas pu être sauvegardés.");
		} 

		// Runs after both success and failure, so the dialog closes even when saving failed.
		parametrageView.dispose();
	}

	private void annuler() {
		parametrageView.dispose();
	}

}
