/*
 * Builds the Swing screen used to search reconciliations: a two-row filter form on top, a
 * sortable, paginated, single-selection results table in the centre, and a column holding the
 * Nouveau and Annuler buttons on the right. Every filter field reads and writes the filter object
 * reached through the delegate's RapprochementRechercheData, so the panel keeps no search state of
 * its own. Buttons, row selection and page changes are forwarded to the delegate, which does the
 * work. The owner then calls updateData to push the new filters and results back into the widgets,
 * and updateBoutonAnnuler to decide whether the selected reconciliation can be cancelled. Clicking
 * a title number opens its supporting documents when the user holds the matching right.
 */
package org.zalmerix.gfc.app.compta.client.rapprochements.ui;

import com.webobjects.eoapplication.EOApplication;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang3.math.NumberUtils;
import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.core.pagination.representation.PagedRepresentation;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.date.CktlGFCDate;
import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.IComptaGuiSwingApplication;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.IZDataCompModel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZComboBox;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZNumberField;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ui.PaginationPanel;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;
import org.zalmerix.gfc.app.compta.client.piecesjustificatives.PiecesJustificativesWebviewUiCtrl;
import org.zalmerix.gfc.app.compta.client.rapprochements.data.RapprochementRechercheData;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DefaultClientException;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.compta.EtatRapprochement;
import org.zalmerix.gfc.app.compta.common.representation.rapprochement.RapprochementPourRechercheRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel de gestion de la recherche des rapprochements
 * 
 *
 */
public class RapprochementRechercheRapprochementPanel extends JPanel {

    private final static Logger LOGGER = LoggerFactory.getLogger(RapprochementRechercheRapprochementPanel.class);
    private static final long serialVersionUID = 1L;
    /**
     * Model index of the "numeroTitre" column. Counting the column list in
     * creerTableResultatRecherchePanel from zero (numero 0, dateCreation 1, ..., exerciceTitre 7)
     * gives 8, so adding, removing or reordering columns there means changing this value.
     */
    private static final int COLONNE_NUMERO_TITRE = 8;
    /**
     * Callbacks through which the panel hands every user action to its owner and reads the data it
     * displays; the panel itself only holds widgets.
     */
    public interface IRapprochementRechercheRapprochementPanelDelegate {
        /**
         * Action lors du clic sur le bouton Rechercher
         */
        void onActionRechercheRapprochement();
        
        /**
         * Action lors du clic sur le bouton Réinitialiser
         */
        void onActionResetRechercheRapprochement();
        
        /**
         * @return les données de recherche des rapprochements
         */
        RapprochementRechercheData getRapprochementRechercheData();
        
        /**
         * @return la liste des rapprochements résultant de la recherche
         */
        PagedRepresentation<RapprochementPourRechercheRepresentation> getRapprochementRechercheListeData();

        /**
         * Action lors de la sélection d'un rapprochement dans le tableau de résultats de recherche 
         * @param rapprochement Le rapprochement sélectionné
         */
        void onSelectionRechercheRapprochementChanged(final RapprochementPourRechercheRepresentation rapprochement);
        
        /**
         * Called with the page number picked in the pagination bar; the delegate is expected to
         * load that page.
         */
        void onRechercheRapprochementChangementSelectionPage(Long selectedPage);
        
        /**
         * @return Les imputations tiers sélectionnable dans le champ Imputation Tiers
         */
        List<EOComptaPlanComptableExer> getImputationsTiersSelectionnable();

        /**
         * Triggered by the Nouveau button, whose enabled state follows
         * enableNouveauSiExeOuvertOuRestreintEnPdd.
         */
        void onActionNouveau();
        
        /**
         * Triggered by the Annuler button, which updateBoutonAnnuler enables only for a validated
         * reconciliation of the current, usable exercice.
         */
        void onActionAnnulerRapprochement();
    }

    /**
     * Assigned in the constructor before any sub-panel is built, because building the table, the
     * imputation list and the field models already calls it.
     */
    private final IRapprochementRechercheRapprochementPanelDelegate delegate;
    /**
     * The four actions are created in field initialisers, before the constructor body sets
     * delegate. Their handlers only read delegate when a button is clicked, so this order works.
     */
    private final Action actionRechercher = creerActionRechercher();
    private final Action actionResetRecherche = creerActionResetRecherche();
    private final Action actionNouveau = creerActionNouveau();
    private final Action actionAnnuler = creerActionAnnuler();
    /**
     * Kept as a field so updateBoutonAnnuler can toggle it.
     */
    private JButton boutonAnnuler;    
    private ZKarukeraDialog myDialog;
    
    /**
     * Results table. Its selection drives onSelectionRechercheRapprochementChanged, and its title
     * column opens supporting documents.
     */
    private BeanJTable<RapprochementPourRechercheRepresentation> rechercheRapprochementsTable;
    
    /**
     * Filter sub-panels are kept as fields so updateData can make each one re-read its value from
     * the filter model.
     */
    private ZFormPanel numeroRapprochementPanel;
    private ZFormPanel numeroTitrePanel;
    private ZFormPanel numeroEncaissementPanel;
    private ZFormPanel datePanel;
    private ZFormPanel montantPanel;
    private ZFormPanel imputationTiersPanel;
    private ZFormPanel etatPanel;
    /**
     * Reads its page metadata from the delegate each time it refreshes.
     */
    private PaginationPanel paginationPanel;
    
    /**
     * Construction order matters: delegate is set first, then the three regions are built, since
     * each builder queries the delegate for initial lists and values.
     */
    public RapprochementRechercheRapprochementPanel(final IRapprochementRechercheRapprochementPanelDelegate delegate) {
        setLayout(new BorderLayout());
        
        this.delegate = delegate;
        add(creerFiltrePanel(), BorderLayout.NORTH);
        add(creerTableResultatRecherchePanel(), BorderLayout.CENTER);
        add(buildColonnesBoutons(), BorderLayout.EAST);
    }

    /**
     * Refreshes the widgets after a search, reset or page change. Each filter panel re-reads its
     * getters, the table model receives the current page's content, and the pagination bar
     * re-reads the page metadata through its provider.
     */
    public void updateData() throws Exception {
        numeroRapprochementPanel.updateData();
        numeroTitrePanel.updateData();
        numeroEncaissementPanel.updateData();
        datePanel.updateData();
        montantPanel.updateData();
        imputationTiersPanel.updateData();
        etatPanel.updateData();
        
        rechercheRapprochementsTable.getBeanTableModel().setData(delegate.getRapprochementRechercheData().getResultatRechercheRapprochement().getContent());
       
        paginationPanel.refresh();
    }
    
	/**
	 * Enables Annuler only when four conditions hold, checked in order with short-circuit: a row
	 * is selected, its state is VALIDE, it belongs to the user's current exercice, and that
	 * exercice is open, or restricted but within its dénouement period. The null check comes first
	 * so the later checks never run without a selection. Example: a VALIDE reconciliation of
	 * exercice N, viewed while the current exercice is N+1, leaves the button disabled.
	 */
	public void updateBoutonAnnuler(IComptaGuiSwingApplication myApp) {
		RapprochementPourRechercheRepresentation rapprochementSelectionne = delegate.getRapprochementRechercheData().getRapprochementSelectionne();
		boolean isEnabled = rapprochementSelectionne != null 
				&& rapprochementSelectionne.getEtat().equals(EtatRapprochement.VALIDE) 
				&& isCurrentExerIdentiqueExerRapprochement(rapprochementSelectionne.getExercice())
                && isCurrentExerOuvertOuRestreintEnPdd();
		boutonAnnuler.setEnabled(isEnabled);
	}

	/**
	 * Compares with equals on the current exercice's year, so a null exercice on the
	 * reconciliation gives false.
	 */
	private boolean isCurrentExerIdentiqueExerRapprochement(Integer exerciceDuRapprochement) {
		return currentExercice().exeExercice().equals(exerciceDuRapprochement);
	}

	public void setMyDialog(ZKarukeraDialog dialog) {
        myDialog = dialog;
    }

    /**
     * Stacks two horizontal rows vertically, with a 10-pixel rigid gap above the first row and
     * below each row. The first row holds the rapprochement, titre and encaissement numbers and
     * the date range. The second holds the TTC amount range, tiers imputation, state, and the
     * Réinitialiser and Rechercher buttons.
     */
    private JPanel creerFiltrePanel() {
        final JPanel filtrePanel = new JPanel();
        filtrePanel.setLayout(new BoxLayout(filtrePanel, BoxLayout.Y_AXIS));
        
        addVerticalMargin(filtrePanel);
        JPanel line = newLine();

        addCell(line, creerNumeroRapprochementPanel());
        addCell(line, creerNumeroTitrePanel());
        addCell(line, creerNumeroEncaissementPanel());
        addCell(line, creerDatePanel());
        addLine(filtrePanel, line);
        line = newLine();
        
        addCell(line, creerMontantPanel());
        // The imputation and button panels are added without the trailing glue that addCell
        // inserts, so extra width is spread only after the amount and state cells.
        line.add(creerImputationTiersPanel());
        addCell(line, creerEtatPanel());
        line.add(creerBoutonActionPanel());
        addLine(filtrePanel, line);
        
        return filtrePanel;
    }
    
    private JPanel buildColonnesBoutons() {
    	// Reuses newLine for a fresh panel but replaces its horizontal layout with a vertical one
    	// so the buttons stack.
    	final JPanel colonneBoutons = newLine();
    	colonneBoutons.setLayout(new BoxLayout(colonneBoutons, BoxLayout.Y_AXIS));
    	
    	final JButton buttonNouveau = new JButton(actionNouveau);
    	colonneBoutons.add(buttonNouveau);
    	colonneBoutons.add(addSpaceBetweenButtons());
    	boutonAnnuler = new JButton(actionAnnuler);
    	// Stays disabled until updateBoutonAnnuler finds a selection that can be cancelled.
    	boutonAnnuler.setEnabled(false);
    	colonneBoutons.add(boutonAnnuler);
    	
    	return colonneBoutons;
    }

    /**
     * Only creates the filler; it adds nothing itself. Minimum and preferred sizes are zero and
     * the maximum is 30 by 30, so in the vertical box the gap between the buttons can stretch up
     * to 30 pixels when there is room and collapse to nothing otherwise.
     */
    private Box.Filler addSpaceBetweenButtons() {
    	return new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(30, 30));
    }
    
    private void addVerticalMargin(final JPanel panel) {
        panel.add(Box.createRigidArea(new Dimension(0, 10)));
    }
    
    private JPanel newLine() {
        final JPanel line = new JPanel();
        line.setLayout(new BoxLayout(line, BoxLayout.X_AXIS));
        
        return line;
    }
    
    private void addLine(final JPanel panel, final JPanel line) {
        panel.add(line);
        addVerticalMargin(panel);
    }
    
    /**
     * Glue after each cell absorbs extra horizontal space, spreading the cells across the row
     * instead of packing them to the left.
     */
    private void addCell(final JPanel line, final Component cell) {
        line.add(cell);
        line.add(Box.createGlue());
    }
    
    /**
     * Construit le tableau affichant les rapprochements recherchés
     * 
     * @return Renvoie le panel avec la table et la pagination associés
     */
    private JPanel creerTableResultatRecherchePanel() {
    	// Holds the table and, in its south region, the pagination bar; it is also handed to the
    	// BeanJTable constructor.
    	final JPanel tableWithPagination = new JPanel(new BorderLayout());
    	
    	final TableCellRenderer tableCellRenderer = FormHelper.getBeanDefaultTexteTableCellRendererWithMargin(SwingConstants.CENTER, 5);
        
        // Each entry names a bean property of RapprochementPourRechercheRepresentation and its
        // column header. The amount and imputation columns use the decimal format and the date
        // column a day/month/year pattern. Only the title column uses LocalTableCellRenderer,
        // which makes it look like a link.
        List<BeanTableModelColumnInfo> tableColumns = Arrays.asList(
                new BeanTableModelColumnInfo("numero", "Rapprochement", Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(50), false, null, tableCellRenderer),
                new BeanTableModelColumnInfo("dateCreation", "Date", 0, Integer.valueOf(80), false, new SimpleDateFormat("dd/MM/yyyy"), tableCellRenderer),
                new BeanTableModelColumnInfo("etat", "État", SwingConstants.RIGHT, Integer.valueOf(50), false, null, tableCellRenderer),
                new BeanTableModelColumnInfo("createur", "Créateur", SwingConstants.LEFT, Integer.valueOf(200), false, null, tableCellRenderer),
                new BeanTableModelColumnInfo("imputation", "Imputation", SwingConstants.RIGHT, Integer.valueOf(50), false, CocktailFormats.FORMAT_DECIMAL, tableCellRenderer),
                new BeanTableModelColumnInfo("montantTtc", "Montant TTC", SwingConstants.RIGHT, Integer.valueOf(50), false, CocktailFormats.FORMAT_DECIMAL, tableCellRenderer),
                new BeanTableModelColumnInfo("montantHt", "Montant HT", SwingConstants.RIGHT, Integer.valueOf(50), false, CocktailFormats.FORMAT_DECIMAL, tableCellRenderer),
                new BeanTableModelColumnInfo("exerciceTitre", "Exercice titre", SwingConstants.RIGHT, Integer.valueOf(50), false, null, tableCellRenderer),
                new BeanTableModelColumnInfo("numeroTitre", "Titre", SwingConstants.RIGHT, Integer.valueOf(50), false, null, new LocalTableCellRenderer()),
                new BeanTableModelColumnInfo("numeroEncaissement", "Encaissement", SwingConstants.RIGHT, Integer.valueOf(50), false, null, tableCellRenderer),
                new BeanTableModelColumnInfo("numerosEcrituresComptaBud", "Écriture(s) budgétaire", SwingConstants.RIGHT, Integer.valueOf(70), false, null, tableCellRenderer),
                new BeanTableModelColumnInfo("numeroEmargement", "Émargement", SwingConstants.RIGHT, Integer.valueOf(50), false, null, tableCellRenderer)
                );
        
        // The bean model is wrapped in a TableSorter so columns can be sorted; the first rows come
        // from the delegate's paged list.
        final TableSorter tableSorter = new TableSorter(new BeanTableModel<RapprochementPourRechercheRepresentation>(RapprochementPourRechercheRepresentation.class, delegate.getRapprochementRechercheListeData().getContent(), tableColumns));
        
        rechercheRapprochementsTable = new BeanJTable<RapprochementPourRechercheRepresentation>(tableSorter, tableWithPagination);
        
        rechercheRapprochementsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The click handler is installed only when the user has the supporting-documents right at
        // construction time; onPiecesJustificatives checks the right again on every click.
        if (hasDroitPiecesJustificatives()) {
        	rechercheRapprochementsTable.addMouseListener(new MouseAdapter() {

        		@Override
        		public void mouseClicked(MouseEvent e) {
        			// Only the first click of a sequence is handled, so a double click triggers
        			// this once.
        			if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 1) {
        				onPiecesJustificatives(e);
        			}
        		}
        	});
        }

        // Only selection changes are forwarded here. Double clicks are ignored, and single clicks
        // are handled by the mouse listener above.
        rechercheRapprochementsTable.addListener(new BeanJTable.BeanTableListener() {
            
            @Override
            public void onDbClick() {
                //do nothing
            }
            
            @Override
            public void onSelectionChanged() {
                // With single selection mode there is at most one selected bean to pass on.
                delegate.onSelectionRechercheRapprochementChanged(rechercheRapprochementsTable.getSelectedObject());
            }
        });
        

    	// Ajout de la pagination
    	tableWithPagination.add(buildPaginationPanel(), BorderLayout.SOUTH);
        
        return tableWithPagination;
    }
    
    /**
     * Wraps the pagination bar in a right-aligned flow panel. The provider answers page clicks by
     * forwarding the page to the delegate, and it returns the page metadata from the delegate's
     * current paged list.
     */
    private JPanel buildPaginationPanel() {
        final JPanel paginationPanelWrapper = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        paginationPanel = new PaginationPanel(
        		new PaginationPanel.PaginationProvider() {

					@Override
					public void handlePageSelection(long selectedPage) {
						delegate.onRechercheRapprochementChangementSelectionPage(selectedPage);
					}

					@Override
					public PagedRepresentation.PageMetadata getPaginationMetadata() {
						return delegate.getRapprochementRechercheListeData().getPageMetadata();
					}
        			
				}, 9, new Dimension(32, 18), true);
        paginationPanelWrapper.add(paginationPanel);
        return paginationPanelWrapper;
    }
    
    private ZFormPanel creerNumeroRapprochementPanel() {
    	// Number field for the reconciliation number. Empty input is stored as null so the
    	// criterion drops out of the filter instead of matching a value.
    	ZNumberField numRapprochementField = new ZNumberField(
    			new ZTextField.IZTextFieldModel() {
    				
    				@Override
    				public Long getValue() {
    					return delegate.getRapprochementRechercheData().getRapprochementFiltreRecherche().getNumeroRapprochement();
    				}
    				
    				public void setValue(Object value) {
    					final Long numRapprochement;
    					if (value != null && !"".equals(value)) {
    						// NumberUtils.createLong parses with Long.decode rules, so "42"
    						// becomes 42. Text that is not a number throws NumberFormatException
    						// out of this setter.
    						numRapprochement = NumberUtils.createLong(value.toString());
    					} else {
    						numRapprochement = null;
    					}
    					delegate.getRapprochementRechercheData().getRapprochementFiltreRecherche().setNumeroRapprochement(numRapprochement); 
    				}
    			},
    			ZConst.ENTIER_EDIT_FORMATS,
    			ZConst.FORMAT_ENTIER);
    	numeroRapprochementPanel = ZFormPanel.buildLabelField("N° Rapprochement", numRapprochementField);
        return numeroRapprochementPanel;
    }
    
    private ZFormPanel creerNumeroTitrePanel() {
    	ZTextField numTitreField = new ZTextField(
    			new ZTextField.IZTextFieldModel() {
    				
    				@Override
    				public String getValue() {
    					return delegate.getRapprochementRechercheData().getRapprochementFiltreRecherche().getNumeroTitre();
    				}
    				
    				public void setValue(Object value) {
    					final String numTitre;
    					// An empty string is turned into null, so clearing the field removes the
    					// title criterion.
    					if (value != null && !"".equals(value)) {
    						numTitre = value.toString();
    					} else {
    						numTitre = null;
    					}
    					delegate.getRapprochementRechercheData().getRapprochementFiltreRecherche().setNumeroTitre(numTitre);
    				}
    			},
    			20);
    	numeroTitrePanel = ZFormPanel.buildLabelField("N° Titre", numTitreField);
        return numeroTitrePanel;
    }

    private ZFormPanel creerNumeroEncaissementPanel() {
    	ZTextField numEncaissementField = new ZTextField(
    			new ZTextField.IZTextFieldModel() {
    				
    				@Override
    				public String getValue() {
    					return delegate.getRapprochementRechercheData().getRapprochementFiltreRecherche().getNumeroEncaissement();
    				}
    				
    				public void setValue(Object value) {
    					final String numEncaissement;
    					// Same null-for-empty rule as the title field, here for the encaissement
    					// number.
    					if (value != null && !"".equals(value)) {
    						numEncaissement = value.toString();
    					} else {
    						numEncaissement = null;
    					}
    					delegate.getRapprochementRechercheData().getRapprochementFiltreRecherche().setNumeroEncaissement(numEncaissement);
    				}
    			},
    			10);
    	numeroEncaissementPanel = ZFormPanel.buildLabelField("N° Encaissement", numEncaissementField);
        return numeroEncaissementPanel;
    }
    
    private ZFormPanel creerDatePanel() {
    	// A range of two dates, each bound to its own setter and getter on the filter: the first
    	// pair writes and reads dateDebut, the second dateFin.
    	datePanel = FormHelper.creerFourchetteDatePanel("Date", new FormHelper.DateSetterFunctionalInterface() {
			
			@Override
			public void setDate(CktlGFCDate date) {
				delegate.getRapprochementRechercheData().getRapprochementFiltreRecherche().setDateDebut(date);
				
			}
		}, new FormHelper.DateGetterFunctionalInterface() {
			
			@Override
			public CktlGFCDate getDate() {
				return delegate.getRapprochementRechercheData().getRapprochementFiltreRecherche().getDateDebut();
			}
		}, new FormHelper.DateSetterFunctionalInterface() {
			
			@Override
			public void setDate(CktlGFCDate date) {
				delegate.getRapprochementRechercheData().getRapprochementFiltreRecherche().setDateFin(date);;
				
			}
		}, new FormHelper.DateGetterFunctionalInterface() {
			
			@Override
			public CktlGFCDate getDate() {
				return delegate.getRapprochementRechercheData().getRapprochementFiltreRecherche().getDateFin();
			}
		}, myDialog);
    	
    	// Si la date courante dépasse la fin de l'année de l'exercice, la date de fin est positionnée sur la fin du dénouement de l'exercice
    	final CktlGFCDate currentDate = currentDate();
    	// Example: with a current exercice of year N and today falling in year N+1, today is after
    	// the last day of N, so dateFin becomes the exercice's dénouement end date. This writes
    	// only to the filter model; the field shows the value when its getter is read again, as
    	// updateData does.
    	if (currentDate.isAfter(CktlGFCDate.dernierJourAnnee(currentExercice().exeExercice()))) {
    		delegate.getRapprochementRechercheData().getRapprochementFiltreRecherche().setDateFin(currentExercice().getDateFinDenoue());
    	}
    	
    	return datePanel;
    }

    private ZFormPanel creerMontantPanel() {
    	// A range of TTC amounts: the first setter and getter pair maps to montantInf, the second
    	// to montantSup.
    	montantPanel = FormHelper.creerFourchetteMontantPanel("Montant TTC", new FormHelper.MontantSetterFunctionalInterface() {
			
			@Override
			public void setMontant(BigDecimal montant) {
				delegate.getRapprochementRechercheData().getRapprochementFiltreRecherche().setMontantInf(montant);
				
			}
		}, new FormHelper.MontantGetterFunctionalInterface() {
			
			@Override
			public BigDecimal getMontant() {
				return delegate.getRapprochementRechercheData().getRapprochementFiltreRecherche().getMontantInf();
			}
		}, new FormHelper.MontantSetterFunctionalInterface() {
			
			@Override
			public void setMontant(BigDecimal montant) {
				delegate.getRapprochementRechercheData().getRapprochementFiltreRecherche().setMontantSup(montant);
			}
		}, new FormHelper.MontantGetterFunctionalInterface() {
			
			@Override
			public BigDecimal getMontant() {
				return delegate.getRapprochementRechercheData().getRapprochementFiltreRecherche().getMontantSup();
			}
		});
        return montantPanel;
    }
    
    private ZFormPanel creerImputationTiersPanel() {
    	// Offers only the accounts the delegate returns, read once here at construction. The
    	// chosen account number is stored as the filter's imputation string.
    	imputationTiersPanel = FormHelper.creerPcoNumSelectionPanel("Imputation tiers",
    			delegate.getImputationsTiersSelectionnable(),
    			new FormHelper.PcoNumSetterFunctionalInterface() {
					
					@Override
					public void setPcoNum(String pcoNum) {
						delegate.getRapprochementRechercheData().getRapprochementFiltreRecherche().setImputation(pcoNum);
					}
				},
    			new FormHelper.PcoNumGetterFunctionalInterface() {
					
					@Override
					public String getPcoNum() {
						return delegate.getRapprochementRechercheData().getRapprochementFiltreRecherche().getImputation();
					}
				}, myDialog);
    	return imputationTiersPanel;
    }
    
    private ZFormPanel creerEtatPanel() {
    	etatPanel = new ZFormPanel();
    	JLabel etatLabel = new JLabel("Etat");
    	etatPanel.add(etatLabel);
    	
    	// Combo listing the EtatRapprochement values. The setter casts the chosen object to that
    	// enum; null passes the cast, and any other type would fail it.
    	ZComboBox etatComboBox = new ZComboBox(EtatRapprochement.class, new IZDataCompModel() {
			
			@Override
			public void setValue(Object value) {
				delegate.getRapprochementRechercheData().getRapprochementFiltreRecherche().setEtat((EtatRapprochement) value);
			}
			
			@Override
			public Object getValue() {
				return delegate.getRapprochementRechercheData().getRapprochementFiltreRecherche().getEtat();
			}
		}, true);
    	etatPanel.add(etatComboBox);
    	
    	return etatPanel;
    }
    
    private JPanel creerBoutonActionPanel() {
        // Right-aligned, with 15-pixel horizontal gaps; Réinitialiser comes before Rechercher.
        final JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 15, 0));

        panel.add(new JButton(actionResetRecherche));
        panel.add(new JButton(actionRechercher));
            
        return panel;
    }

	protected void enableNouveauSiExeOuvertOuRestreintEnPdd() {
		// Uses the same exercice rule as the Annuler button. It changes the shared action, so
		// every button built on actionNouveau follows it.
		actionNouveau.setEnabled(isCurrentExerOuvertOuRestreintEnPdd());
	}

	private boolean isCurrentExerOuvertOuRestreintEnPdd() {
		final EOAdmExercice currentExer = currentExercice();
		final CktlGFCDate currentDate = currentDate();
		// && binds tighter than ||, so this reads as open OR (restricted AND in the dénouement
		// period on the current date). An open exercice always passes, a restricted one passes
		// only during its dénouement period, and any other state fails.
		return currentExer.estOuvert() || currentExer.estRestreint() && currentExer.estEnPeriodeDeDenouement(currentDate);
	}

	private EOAdmExercice currentExercice() {
		// Read from the application's user info on every call, so a change of current exercice is
		// seen at the next check.
		return getMyApp().appUserInfo().getCurrentExercice();
	}

	private CktlGFCDate currentDate() {
		// Today's date from the application's date service. It is used both for the dénouement
		// check and for the default end date in creerDatePanel.
		return getMyApp().getDateService().now();
	}

    private ApplicationClient getMyApp() {
        // Casts the shared WebObjects application; a ClassCastException follows if it is not an
        // ApplicationClient.
        return (ApplicationClient) EOApplication.sharedApplication();
    }
    
    private Action creerActionRechercher() {
    	final Action action = new AbstractAction() {

            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                // Appel du delegate pour lancer le traitement
                delegate.onActionRechercheRapprochement();
            }
        };

        // Icon, label and tooltip are set through the standard Action keys, so any button built on
        // this action shows them; the other three actions follow the same pattern.
        action.putValue(AbstractAction.LARGE_ICON_KEY, ZIcon.getIconForName("find_16"));
        action.putValue(AbstractAction.NAME, "Rechercher");
        action.putValue(AbstractAction.SHORT_DESCRIPTION, "Rechercher");
        
        return action;
    }
    
    private Action creerActionResetRecherche() {
    	final Action action = new AbstractAction() {

            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                // Appel du delegate pour lancer le traitement
                delegate.onActionResetRechercheRapprochement();
            }
        };
        // Réinitialiser only asks the delegate to clear the filters; the widgets change when
        // updateData is called.
        action.putValue(AbstractAction.LARGE_ICON_KEY, ZIcon.getIconForName("error_16"));
        action.putValue(AbstractAction.NAME, "Réinitialiser");
        action.putValue(AbstractAction.SHORT_DESCRIPTION, "Réinitialiser tous les filtres de recherche");
        
        return action;
    }

    private Action creerActionNouveau() {
    	final Action action = new AbstractAction() {

            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
				delegate.onActionNouveau();
            }
        };

        action.putValue(AbstractAction.LARGE_ICON_KEY, ZIcon.getIconForName("filenew_16"));
        action.putValue(AbstractAction.NAME, "Nouveau");
        action.putValue(AbstractAction.SHORT_DESCRIPTION, "Créer un nouveau rapprochement");
        
        return action;
    }
    
    private Action creerActionAnnuler() {
    	final Action action = new AbstractAction() {

            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                delegate.onActionAnnulerRapprochement();
            }
        };
        action.putValue(AbstractAction.LARGE_ICON_KEY, ZIcon.getIconForName("moins_16"));
        action.putValue(AbstractAction.NAME, "Annuler");
        action.putValue(AbstractAction.SHORT_DESCRIPTION, "Annuler");
        
        return action;
    }
    
    // Cell renderer pour la colonne Titre du tableau de résultat de recherche de rapprochement
    private static class LocalTableCellRenderer implements TableCellRenderer {
        private static final long serialVersionUID = 1L;

        /**
         * Shows the title number as underlined blue text with a hand cursor so it looks like a
         * link, to match the click handling on column COLONNE_NUMERO_TITRE. A null value gives an
         * empty cell with default colours. A fresh default renderer is fetched on every call.
         */
        public Component getTableCellRendererComponent(final JTable table,
                final Object value, final boolean isSelected,
                final boolean hasFocus, final int rowIndex, final int vColIndex) {
        	final TableCellRenderer tableCellRenderer = FormHelper.getBeanDefaultTexteTableCellRendererWithMargin(SwingConstants.CENTER, 5);
            String newValue = "";
            if(value != null) {
                // Swing renders label text that starts with <html> as HTML, which draws the
                // underline; for example "T123" is shown as underlined T123.
                newValue = "<html><u>" + value.toString() + "</u>" + "</html>";
            }
            final Component component = tableCellRenderer.getTableCellRendererComponent(table, newValue, isSelected, hasFocus, rowIndex, vColIndex);

            if(value != null) {
                component.setForeground(Color.BLUE);
                component.setCursor(new Cursor(Cursor.HAND_CURSOR));                    
            }

            return component;
        }    
    }
    
  
    /**
     * Opens the supporting documents of the clicked title. It returns early when the user lacks
     * the right or the selected column is not 8. It works from the table's selected row and
     * column, not from the click point.
     */
    private void onPiecesJustificatives(final MouseEvent e) {
    	if (!hasDroitPiecesJustificatives()) {
    		return;
    	}
    	final JTable target = ((JTable) e.getSource());
    	if (COLONNE_NUMERO_TITRE != target.getSelectedColumn()) {
    		return;
    	} 

    	// getValueAt on the JTable works in view coordinates, so the row is the one displayed even
    	// after sorting. The cast expects the title values to be Strings.
    	final String numeroObjetGestion = (String) target.getValueAt(target.getSelectedRow(), COLONNE_NUMERO_TITRE);

    	// Example: a Ctrl+click on a desktop that supports browsing sets withBrowser to true; a
    	// plain click, or a platform without browse support, gives false.
    	final boolean withBrowser = ((e.getModifiers() & InputEvent.CTRL_MASK) == InputEvent.CTRL_MASK) && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE);
    	try {
    		final PiecesJustificativesWebviewUiCtrl ctrl = new PiecesJustificativesWebviewUiCtrl(numeroObjetGestion);
    		ctrl.openDialog(ApplicationClient.applicationClient().getMainWindow(), true, withBrowser);
    	} catch(Exception exception) {
    		ApplicationClient.applicationClient().showErrorDialog(exception);
    	}
    }

    private boolean hasDroitPiecesJustificatives(){
		// True only when the application's actions controller lets the current user perform the
		// action "VIRE". A DefaultClientException during the check counts as no right.
		try {
			return getMyApp().appUserInfo().isFonctionAutoriseeByActionID(getMyApp().getMyActionsCtrl(), "VIRE");
		} catch (DefaultClientException e) {
			return false;
		}
    }
}
