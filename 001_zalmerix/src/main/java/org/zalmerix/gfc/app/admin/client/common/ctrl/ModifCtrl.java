/*
 * Gives edit controllers three ready-made Swing actions (Cancel, Close, Save), each with a French
 * label, tooltip and icon, whose actionPerformed calls the matching abstract hook. Subclasses
 * supply the behaviour by implementing onClose, onCancel and onSave, and place the actions on
 * their buttons.
 */
package org.zalmerix.gfc.app.admin.client.common.ctrl;

import com.webobjects.eocontrol.EOEditingContext;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.zalmerix.gfc.app.admin.client.ZIcon;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Classe parente des contrôleurs de modification : définit onClose, onCancel et onSave et contient les actions annuler, fermer et enregistrer.
 *
 */
public abstract class ModifCtrl extends CommonCtrl {
	private static final Logger LOGGER = LoggerFactory.getLogger(ModifCtrl.class);
	
	protected abstract void onClose();
	protected abstract void onCancel();
	/**
	 * ActionSave discards this boolean, so code that needs to know whether saving worked must call
	 * onSave itself.
	 */
	protected abstract boolean onSave();
	
	public ModifCtrl(EOEditingContext editingContext) {
		super(editingContext);
	}
	
    /**
     * The actions are inner, non-static classes, so each instance is tied to the controller whose
     * hooks it calls.
     */
    protected final class ActionCancel extends AbstractAction {
    	
        public ActionCancel() {
        	
            this.putValue(AbstractAction.NAME, "Annuler");
            this.putValue(AbstractAction.SHORT_DESCRIPTION, "Annuler les modifications");
            this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("button_cancel_16"));
        }

        public void actionPerformed(ActionEvent e) {
            onCancel();
        }
    }

    protected final class ActionClose extends AbstractAction {
    	
        public ActionClose() {
        	
            this.putValue(AbstractAction.NAME, "Fermer");
            this.putValue(AbstractAction.SHORT_DESCRIPTION, "Fermer la fenêtre");
            this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("fileclose_16"));
        }

        public void actionPerformed(ActionEvent e) {
            onClose();
        }
    }


    protected final class ActionSave extends AbstractAction {
    	
        public ActionSave() {
        	
            this.putValue(AbstractAction.NAME, "Enregistrer");
            this.putValue(AbstractAction.SHORT_DESCRIPTION, "Enregistrer les modifications");
            this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("filesave_16"));
        }

        public void actionPerformed(ActionEvent e) {
            onSave();
        }
    }
}
