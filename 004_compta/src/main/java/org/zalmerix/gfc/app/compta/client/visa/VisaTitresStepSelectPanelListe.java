/*
 * Lists the revenue titles awaiting approval (visa) for one management code and title type, and
 * lets the user tick the ones to approve while running totals and buttons follow the ticks. The
 * full list is fetched once and kept in the application store under ALL_TITRES_A_VISER; updateData
 * and setComboGestionValues then filter that copy in memory. initCombos must run before the panel
 * is used: it checks the VIRE function, clears the ticks and fills both combos. Every table model
 * change goes through tableChanged, which recomputes the selected count and TTC amount. A click on
 * a title number opens the supporting documents for that title, in a dialog or, on Ctrl+click, in
 * a browser.
 */
package org.zalmerix.gfc.app.compta.client.visa;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.finder.FinderVisa;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaGestion;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTitre;
import org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmFonction;
import org.zalmerix.gfc.app.compta.client.piecesjustificatives.PiecesJustificativesWebviewUiCtrl;
import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DefaultClientException;
import org.zalmerix.zutil.client.wo.ZEOComboBoxModel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.wo.ZEOUtilities;
import org.zalmerix.zutil.client.wo.table.ZEOTableCellRenderer;
import org.zalmerix.zutil.client.wo.table.ZEOTableModel;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumnDico;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VisaTitresStepSelectPanelListe extends VisaTitresStepSelectPanel implements TableModelListener {
	private static final Logger 	LOGGER = LoggerFactory.getLogger(VisaTitresStepSelectPanelListe.class);
	
	private static final long 		serialVersionUID = 5862542420336693243L;
	/**
	 * Key of the cached title list in the application store, shared by allTitresAViser, updateData
	 * and cleanStore.
	 */
	public static final String 		ALL_TITRES_A_VISER ="titresAViser";

	/**
	 * Set by initCombos; initComboGestion uses its label in the error shown when no management
	 * code is granted.
	 */
	EOAdmFonction fonc = null;
	/**
	 * Position of the "N°" column, which is the second column added in initTableModel; the mouse
	 * listeners and onPiecesJustificatives depend on this, so it must change if the column order
	 * changes.
	 */
	private final static int COLONNE_NUMERO_TITRE = 1;

	public VisaTitresStepSelectPanelListe() throws Exception {
		super();
	}

	public void initGUI() {
		super.initGUI();
		myEOTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// A single left click is enough; the second click of a double click does not open
				// it again. onPiecesJustificatives ignores clicks outside the number column.
				if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 1) {
			        	onPiecesJustificatives(e);
				}
			}
		});
		myEOTable.addMouseMotionListener(new MouseAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				// Hand cursor over non-empty cells of the number column, default cursor elsewhere.
				JTable target = (JTable) e.getSource();
				int row = target.rowAtPoint(e.getPoint());
				// row is -1 when the pointer is below the last row, hence the check before reading
				// the cell.
				boolean lien = row >= 0 && target.columnAtPoint(e.getPoint()) == COLONNE_NUMERO_TITRE
						&& target.getValueAt(row, COLONNE_NUMERO_TITRE) != null;
				target.setCursor(lien ? Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) : Cursor.getDefaultCursor());
			}
		});
	}

    @Override
	protected void initTableModel()	{
		//Les colonnes
		Vector<ZEOTableModelColumn> myCols2 = new Vector<ZEOTableModelColumn>(10, 1);

		// The selection column reads and writes this shared map (title to Boolean), so
		// refreshTotal sees exactly what the user ticked.
		dicoOfCheckedTitres = myListener.dicoOfCheckedTitres();

		//Selectionner
		ZEOTableModelColumn colSelect = new ZEOTableModelColumnDico(lesTitresDg,"Sélection",69, dicoOfCheckedTitres);
		colSelect.setEditable(true);
		colSelect.setResizable(false);
		colSelect.setColumnClass(Boolean.class);

		//Numero
		ZEOTableModelColumn colN = new ZEOTableModelColumn(lesTitresDg, "numTr","N°",69 );
		colN.setAlignment(SwingConstants.CENTER);
		colN.setColumnClass(String.class);
		colN.setTableCellRenderer(new LocalTableCellRenderer());
			
		//Libelle libelle
		ZEOTableModelColumn colLib = new ZEOTableModelColumn(lesTitresDg, "titLibelle","Libellé",69 );
		colLib.setAlignment(SwingConstants.CENTER);

		//Nombre de pieces
		ZEOTableModelColumn colNbRec = new ZEOTableModelColumn(lesTitresDg,"titNbPiece", "Nb Rec.",69 );
		colNbRec.setAlignment(SwingConstants.CENTER);
		colNbRec.setColumnClass(Integer.class);

		//Debiteur
		ZEOTableModelColumn colDeb = new ZEOTableModelColumn(lesTitresDg,"getNomDebiteurTitre", "Débiteur",180 );

		//Date validation
		ZEOTableModelColumn colDateVali = new ZEOTableModelColumn(lesTitresDg,"getTitDateValidation", "Date validation",80 );
		colDateVali.setColumnClass(Date.class);
		colDateVali.setFormatDisplay(ZConst.FORMAT_DATESHORT);
		colDateVali.setAlignment(SwingConstants.CENTER);

		//Validé par
		ZEOTableModelColumn colValidPar = new ZEOTableModelColumn(lesTitresDg,"validateur.nomAndPrenom", "Validé par",180 );

		//Montant HT
		ZEOTableModelColumn colHT = new ZEOTableModelColumn(lesTitresDg, "titHt","Montant HT",80 );
		colHT.setColumnClass(BigDecimal.class);
		colHT.setFormatDisplay(ZConst.FORMAT_DECIMAL);
		colHT.setAlignment(SwingConstants.RIGHT);

		//Montant TVA
		ZEOTableModelColumn colTVA = new ZEOTableModelColumn(lesTitresDg, "titTva","Montant TVA",80 );
		colTVA.setColumnClass(BigDecimal.class);
		colTVA.setFormatDisplay(ZConst.FORMAT_DECIMAL);
		colTVA.setAlignment(SwingConstants.RIGHT);

		//Montant TTC
		ZEOTableModelColumn colTTC = new ZEOTableModelColumn(lesTitresDg, "titTtc","Montant TTC",80 );
		colTTC.setColumnClass(BigDecimal.class);
		colTTC.setFormatDisplay(ZConst.FORMAT_DECIMAL);
		colTTC.setAlignment(SwingConstants.RIGHT);

		myCols2.add(colSelect);
		myCols2.add(colN);
		myCols2.add(colLib);		
		myCols2.add(colNbRec);		
		myCols2.add(colDeb);
		myCols2.add(colDateVali);
		myCols2.add(colValidPar);
		myCols2.add(colHT);
		myCols2.add(colTVA);
		myCols2.add(colTTC);

		//Initialiser le tableModel
		myTableModel = new ZEOTableModel(lesTitresDg,myCols2);
		// The sorter wraps the model; this panel listens on the model itself, so sorting does not
		// go through tableChanged.
		myTableSorter = new TableSorter(myTableModel);

		//Listener du tableModel
		myTableModel.addTableModelListener(this);
	}

	protected void initCombos()	throws Exception {
		fonc = myApp.getFonctionByActionId("VIRE");
		if (fonc == null) {
			// Raised before any combo is built, so the panel is never filled for a user without
			// this function.
			throw new Exception("La fonction IDU_VIRE devrait exister.");
		}
		
		// Ticks from a previous initialisation are dropped so totals start at zero.
		dicoOfCheckedTitres.clear();

		// initComboGestion calls setComboGestionValues, which filters by selectedTitType; that
		// value is only set by initComboTitTypes, which runs after it here.
		initComboGestion();
		initComboTitTypes();
	}
	
	protected void initComboGestion() throws Exception	{
		titCountPerGestion.clear();
		titMontantPerGestion.clear();

		//Les gestions autorisees pour l'utilisateur connecte
		NSArray resGestion = myApp.appUserInfo().getAuthorizedGestionsForActionID(getEditingContext(),
																						myApp.getMyActionsCtrl(),
																						"VIRE");
		allGestions = resGestion;
		if (resGestion.count() == 0) {
			// A user with the right but no management code gets this message instead of an empty
			// combo.
			throw new DefaultClientException("Vous avez un droit sur cette fonctionnalité, mais aucun code gestion associé. Demandez à un administrateur de vous associer des codes gestion pour la fonctionnalité " + fonc.fonLibelle());
		}

		myGestionComboBoxModel = new ZEOComboBoxModel(resGestion, "gesCode", null, null);
		myGestionComboBox 	= new JComboBox<>(myGestionComboBoxModel);		

		myGestionComboBox.setRenderer(myGestionRenderer);
		myGestionComboBox.addActionListener(new ComboGestionListener());
		myGestionComboBox.setMaximumRowCount(18);

		//Selectionner une gestion
		if (resGestion.count() > 0) {
			selectedGestion = (EOComptaGestion) resGestion.objectAtIndex(0);
		}
		
		setComboGestionValues();
	}

	
	@Override
	public void refreshComboGestionValues() {
		try {
			setComboGestionValues();
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}
	
	/**
	 * Recomputes, for each authorised management code, the number and the TTC sum of cached titles
	 * of the selected type, keyed by gesCode for the combo renderer. Example: codes A and B, with
	 * two titles of type TITRE_DE_RECETTE in A at 100 and 50 and none in B, give A → 2, 150 and B
	 * → 0. The work grows as codes × titles.
	 */
	protected void setComboGestionValues() throws Exception {
		NSArray resGestion = myApp.appUserInfo().getAuthorizedGestionsForActionID(getEditingContext(),
																						myApp.getMyActionsCtrl(),
																						"VIRE");
		allGestions = resGestion;
		if (resGestion.count() == 0) {
			// Returning before the clears keeps the previous counts when no code is authorised any
			// more.
			return;
		}
		titCountPerGestion.clear();
		titMontantPerGestion.clear();
		// This call also fills the store on first use, which updateData later reads directly.
		NSArray<EOComptaTitre> titres = FinderVisa.lesTitreAViserGestionTitType(allTitresAViser(getEditingContext(), allGestions, myApp.appUserInfo().getCurrentExercice()), selectedTitType);
		
			for (int i = 0; i < allGestions.count(); i++) {
				EOComptaGestion element = (EOComptaGestion) allGestions.objectAtIndex(i);
				NSMutableArray<EOComptaTitre> sortedTitres = new NSMutableArray<EOComptaTitre>();
				for (EOComptaTitre titre : titres) {
					if (element.equals(titre.gestion())) {
						sortedTitres.addObject(titre);
					}
				}
				titCountPerGestion.put(element.gesCode(), new Integer(sortedTitres.count()));
				titMontantPerGestion.put(element.gesCode(), ZEOUtilities.calcSommeOfBigDecimals(sortedTitres, "titTtc"));
			}
			
	}
		
	/**
	 * Initialisation de la combo des types de titres
	 * 
	 * @throws Exception
	 */
	protected void initComboTitTypes() throws Exception {
		String options[] = {"TITRE_DE_RECETTE", "TITRE_DE_REDUCTION" };
		
		// The combo holds the raw type codes; myTitTypesRenderer decides how they are displayed.
		myTitTypesCombox = new JComboBox<>(options);

		myTitTypesCombox.setRenderer(myTitTypesRenderer);
		myTitTypesCombox.addActionListener(new ComboTitTypeListener());
		myTitTypesCombox.setMaximumRowCount(3);
		
		//Selectionner 
		selectedTitType = "TITRE_DE_RECETTE";
		// Equal to selectedTitType, so the first updateData does not recount per code;
		// setComboGestionValues has already done it.
		lastSelectedTitType = selectedTitType;

	}

	/**
	 * Titres a viser, charges une seule fois puis conserves dans le stockage de l'application
	 * 
	 * @param ed
	 * @param gestions
	 * @param exercice
	 * @return
	 */
	public NSArray<EOComptaTitre> allTitresAViser(EOEditingContext ed, NSArray<EOComptaGestion> gestions, EOAdmExercice exercice) {
		if (!ApplicationClient.containsStoredObjectForKey(ALL_TITRES_A_VISER)) {
			NSArray<EOComptaTitre> res = FinderVisa.fetchAllTitresAViser(ed, gestions, exercice);
			ApplicationClient.setStoredObjectForKey(res, ALL_TITRES_A_VISER);
		}		
		return (NSArray<EOComptaTitre>) ApplicationClient.storedEOObjectsForKey(ALL_TITRES_A_VISER);
	}
	
	/**
	 * After this the next allTitresAViser call fetches from the server again.
	 */
	private void cleanStore() {
		ApplicationClient.removeStoredObjectForKey(ALL_TITRES_A_VISER);
	}

	
	@Override
	public void updateData() {
		try {
			if (null != selectedGestion && null != selectedTitType) {

				// Reads the stored list without fetching, so the key must already be filled by
				// allTitresAViser; the finder then keeps only the selected code, type and current
				// exercice.
				NSArray<EOComptaTitre> res = FinderVisa.lesTitreAViserGestionTitType((NSArray<EOComptaTitre>) ApplicationClient.storedEOObjectsForKey(ALL_TITRES_A_VISER), selectedGestion, selectedTitType, myApp.appUserInfo().getCurrentExercice());
				lesTitresDg.setObjectArray(res);

				// Est-ce qu'il faut reafficher le combobox des gestions
				if (lastSelectedTitType != selectedTitType) {
					setComboGestionValues();
					lastSelectedTitType = selectedTitType;
				}
				
			} else {
				// Without both a code and a type the table is emptied rather than left with old
				// rows.
				lesTitresDg.setObjectArray(new NSArray());
			}

			refreshTotal();

			myEOTable.updateData();
			panelNbTotal.updateData();

		} catch (Exception e) {
			showErrorDialog( e );
		}
	}

	public void refreshTotal() {
		// Starts at scale 2 so the total keeps two decimals even when nothing is ticked.
		BigDecimal res = new BigDecimal (0).setScale(2);
		int nbTitSelect = 0;

		// Every title ever ticked since the last clear is a key; entries set to false are skipped.
		// Example: ticks at 120.50 and 79.50 plus one unticked title give NB_TIT_SELEC 2 and
		// MONTANT_TTL_TIT_SELEC 200.00.
		Iterator iter = dicoOfCheckedTitres.keySet().iterator();
		while (iter.hasNext()) {
			Object element = iter.next();
			
			if (((Boolean) dicoOfCheckedTitres.get(element)).booleanValue()) {
				BigDecimal ttc = ((EOComptaTitre)element).titTtc();
				res = res.add(ttc);
				nbTitSelect ++;
			}
		}
		mapTotal.clear();
		mapTotal.put("NB_TIT_SELEC", nbTitSelect);
		mapTotal.put("MONTANT_TTL_TIT_SELEC", res);
	}

	public void refreshNextButton() {
		// The next step is only possible while at least one title is ticked, as reported by
		// elementCoche.
		getNextAction().setEnabled(elementCoche());
	}

	public void onDisplay() {
		super.refreshViserButton();
	}
	
	public void onDbClick() {

	}



	/**
	 * Runs on any model change, including a tick toggle; refreshTotal comes first so mapTotal is
	 * current before the total panel and buttons update.
	 */
	public void tableChanged(TableModelEvent e) {
		refreshTotal();
		panelNbTotal.updateData();
		refreshNextButton();
		super.refreshViserButton();
	}

	
    /**
     * Renderer pour la colonne du numero (lien vers les pieces justificatives)
     */
    private static class LocalTableCellRenderer extends ZEOTableCellRenderer {
		private static final long serialVersionUID = 1L;
		
		public Component getTableCellRendererComponent(final JTable table, final Object value, boolean isSelected,
                                                       final boolean hasFocus, final int rowIndex,
                                                       final int vColIndex) {
            Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, vColIndex);

            // Null cells keep the base rendering, with no link look or tooltip.
            if (value != null) {
            	setForeground(Color.BLUE);
				// Wrapping in HTML underline makes the number look like a link.
				String newValue= "<html>" + "<u>" + value.toString() + "</u>" +"</html>";				
				setText(newValue);
				
				setCursor(new Cursor(Cursor.HAND_CURSOR));
				setToolTipText("Gérer les pièces justificatives");
            }

            return component;
        }
    }

    /**
     * Clic sur la colonne du numero pour afficher les pieces justificatives
     * @param e
     */
	private void onPiecesJustificatives(MouseEvent e) {
		JTable target = (JTable) e.getSource();

    	// Relies on the click having already selected the cell; clicks on any other column do
    	// nothing.
    	if (COLONNE_NUMERO_TITRE != target.getSelectedColumn()) {
    		return;
    	}	

    	// Recuperation du numero d'objet de gestion, en colonne 1
    	String numeroObjetGestion = (String)target.getValueAt(target.getSelectedRow(), 1);

        // Ctrl + clic : ouverture dans le navigateur si possible
        boolean withBrowser = ((e.getModifiers() & InputEvent.CTRL_MASK) == InputEvent.CTRL_MASK) && Desktop.isDesktopSupported()
                && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE);

    	try {
			PiecesJustificativesWebviewUiCtrl ctrl = new PiecesJustificativesWebviewUiCtrl(numeroObjetGestion);
			ctrl.openDialog(ApplicationClient.applicationClient().getMainWindow(), true, withBrowser);
		} catch (Exception e1) {
			// Any failure while opening is shown to the user rather than ending the click handler
			// with an exception.
			ApplicationClient.applicationClient().showErrorDialog(e1);
		}
	}    	

}
