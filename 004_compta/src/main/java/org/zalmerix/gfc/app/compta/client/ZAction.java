/*
 * Base for the application's Swing actions: each has an id, may be tied to an EOAdmFonction
 * supplying label, id and tooltip, and starts disabled. Each also carries four flags saying
 * whether it may run when the exercice is in preparation, open, restricted or closed. The
 * constructors call initCanExecute, which the nested abstract subclasses override to set one
 * profile per category. The flags are only stored here and are read through the canExecuteOn
 * accessors.
 */
package org.zalmerix.gfc.app.compta.client;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmFonction;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ZAction extends AbstractAction {

	static final private Logger LOGGER = LoggerFactory.getLogger(ZAction.class);

    private String actionId;
	private EOAdmFonction fonctionAssociee;
	
	private boolean canExecuteOnExercicePreparation;
	private boolean canExecuteOnExerciceOuvert;
	private boolean canExecuteOnExerciceRestreint;
	private boolean canExecuteOnExerciceClos;

	
	/**
	 * initCanExecute runs from the constructor, before subclass field initializers, so overrides
	 * must not depend on subclass fields.
	 */
	public ZAction(String id, String lib) {
		super(lib);
		actionId = id;
		setEnabled(false);
		initCanExecute();
	}

	/**
	 * Label, id and tooltip all come from the fonction, which must be non-null.
	 */
	public ZAction(EOAdmFonction fonc) {
		super(fonc.fonLibelle());
		fonctionAssociee = fonc;
		actionId = fonc.fonIdInterne();
		putValue(SHORT_DESCRIPTION, fonc.fonDescription());
		setEnabled(false);
		initCanExecute();
	}
	
	/**
	 * Default profile: only an open exercice allows the action.
	 */
	protected void initCanExecute() {

		setCanExecuteOnExercicePreparation(false);
		setCanExecuteOnExerciceOuvert(true);
		setCanExecuteOnExerciceRestreint(false);
		setCanExecuteOnExerciceClos(false);
	}

	/**
	 * Does nothing; concrete subclasses supply the behaviour.
	 */
	public void actionPerformed(ActionEvent e)
	{
	}

	public EOAdmFonction getFonctionAssociee() {
		return fonctionAssociee;
	}
    
    public String getActionId() {
        return actionId;
    }
    public void setActionId(String string) {
        actionId = string;
    }
    /**
     * Returns "Name" regardless of the action's label.
     */
    public String getLibelle()    {
        return "Name";
    }

    /**
     * Navigation actions may run in all four exercice states.
     */
    public static abstract class ZActionNavig extends ZAction	{
		
		public ZActionNavig(EOAdmFonction fonc) {super(fonc);}

		public ZActionNavig(String id,String lib)	{super(id,lib);}

		protected void initCanExecute() {
			// Each override calls super and then sets all four flags, so its profile fully
			// replaces the default.
			super.initCanExecute();
			setCanExecuteOnExercicePreparation(true);
			setCanExecuteOnExerciceOuvert(true);
			setCanExecuteOnExerciceRestreint(true);
			setCanExecuteOnExerciceClos(true);
		}

		public void actionPerformed(ActionEvent arg0)	{super.actionPerformed(arg0);}
	}

    /**
     * Journal actions may run on an open or restricted exercice only.
     */
    public static abstract class ZActionJournal extends ZAction	{

    	public ZActionJournal(EOAdmFonction fonc) {super(fonc);}

		public ZActionJournal(String id,String lib)	{super(id,lib);}

		protected void initCanExecute() {
			super.initCanExecute();
			setCanExecuteOnExercicePreparation(false);
			setCanExecuteOnExerciceOuvert(true);
			setCanExecuteOnExerciceRestreint(true);
			setCanExecuteOnExerciceClos(false);
		}

		public void actionPerformed(ActionEvent arg0)	{super.actionPerformed(arg0);}
	}

    /**
     * Visa actions share the journal profile: open or restricted only.
     */
    public static abstract class ZActionVisa extends ZAction	{

    	public ZActionVisa(EOAdmFonction fonc) {super(fonc);}

		public ZActionVisa(String id,String lib)	{super(id,lib);}

		protected void initCanExecute() {
			super.initCanExecute();
			setCanExecuteOnExercicePreparation(false);
			setCanExecuteOnExerciceOuvert(true);
			setCanExecuteOnExerciceRestreint(true);
			setCanExecuteOnExerciceClos(false);
		}

		public void actionPerformed(ActionEvent arg0)	{super.actionPerformed(arg0);}
	}

    /**
     * Treasury actions keep the default profile: open exercice only.
     */
    public static abstract class ZActionTresorerie extends ZAction	{

    	public ZActionTresorerie(EOAdmFonction fonc) {super(fonc);}

		public ZActionTresorerie(String id,String lib)	{super(id,lib);}

		protected void initCanExecute() {
			super.initCanExecute();
			setCanExecuteOnExercicePreparation(false);
			setCanExecuteOnExerciceOuvert(true);
			setCanExecuteOnExerciceRestreint(false);
			setCanExecuteOnExerciceClos(false);
		}

		public void actionPerformed(ActionEvent arg0)	{super.actionPerformed(arg0);}
	}

    /**
     * Administration actions may run in preparation or on an open exercice, never when restricted
     * or closed.
     */
    public static abstract class ZActionAdministration extends ZAction	{

    	public ZActionAdministration(EOAdmFonction fonc) {super(fonc);}

		public ZActionAdministration(String id,String lib)	{super(id,lib);}

		protected void initCanExecute() {
			super.initCanExecute();
			setCanExecuteOnExercicePreparation(true);
			setCanExecuteOnExerciceOuvert(true);
			setCanExecuteOnExerciceRestreint(false);
			setCanExecuteOnExerciceClos(false);

		}

		public void actionPerformed(ActionEvent arg0)	{super.actionPerformed(arg0);}
	}

    /**
     * Consultation actions may run in all four exercice states.
     */
    public static abstract class ZActionConsultation extends ZAction	{
		
		public ZActionConsultation(EOAdmFonction fonc) {super(fonc);}

    	public ZActionConsultation(String id,String lib)	{super(id,lib);}

		protected void initCanExecute() {
			super.initCanExecute();
			setCanExecuteOnExercicePreparation(true);
			setCanExecuteOnExerciceOuvert(true);
			setCanExecuteOnExerciceRestreint(true);
			setCanExecuteOnExerciceClos(true);
		}

		public void actionPerformed(ActionEvent arg0)	{super.actionPerformed(arg0);}
	}

    /**
     * Printing actions may run in all four exercice states.
     */
    public static abstract class ZActionImpr extends ZAction	{

    	public ZActionImpr(EOAdmFonction fonc) {super(fonc);}

		public ZActionImpr(String id,String lib)	{super(id,lib);}

		protected void initCanExecute() {
			super.initCanExecute();
			setCanExecuteOnExercicePreparation(true);
			setCanExecuteOnExerciceOuvert(true);
			setCanExecuteOnExerciceRestreint(true);
			setCanExecuteOnExerciceClos(true);
		}

		public void actionPerformed(ActionEvent arg0)	{super.actionPerformed(arg0);}
	}

	/**
	 * Public setters let one action's profile be adjusted after construction, overriding its
	 * category.
	 */
	public void setCanExecuteOnExerciceClos(boolean canExecuteOnExerciceClos) {
		this.canExecuteOnExerciceClos = canExecuteOnExerciceClos;
	}

	public void setCanExecuteOnExerciceOuvert(boolean canExecuteOnExerciceOuvert) {
		this.canExecuteOnExerciceOuvert = canExecuteOnExerciceOuvert;
	}

	public void setCanExecuteOnExercicePreparation(boolean canExecuteOnExercicePreparation) {
		this.canExecuteOnExercicePreparation = canExecuteOnExercicePreparation;
	}

	public void setCanExecuteOnExerciceRestreint(boolean canExecuteOnExerciceRestreint) {
		this.canExecuteOnExerciceRestreint = canExecuteOnExerciceRestreint;
	}

	public boolean canExecuteOnExercicePreparation() {
		return canExecuteOnExercicePreparation;
	}

	public boolean canExecuteOnExerciceOuvert() {
		return canExecuteOnExerciceOuvert;
	}

	public boolean canExecuteOnExerciceRestreint() {
		return canExecuteOnExerciceRestreint;
	}

	public boolean canExecuteOnExerciceClos() {
		return canExecuteOnExerciceClos;
	}
}
