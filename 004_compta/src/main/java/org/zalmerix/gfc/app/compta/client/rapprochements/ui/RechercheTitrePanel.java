/*
 * Swing split pane for searching receivable titles to reconcile. The top half is a filter form.
 * Each field reads and writes the delegate's SelectionTitrePourRapprochementData through small
 * getter/setter callbacks, mostly into its search command. The bottom half is a sortable,
 * single-selection result table with a pagination bar. Search, reset, page change, selection and
 * double-click are all forwarded to the delegate, which then calls updateData or updateTableData
 * to push the new state back into the widgets. A left click in the title-number column opens the
 * supporting documents, but only for users holding the "RAPPRO" right.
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
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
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
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZNumberField;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ui.PaginationPanel;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaGestion;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;
import org.zalmerix.gfc.app.compta.client.piecesjustificatives.PiecesJustificativesWebviewUiCtrl;
import org.zalmerix.gfc.app.compta.client.rapprochements.data.SelectionTitrePourRapprochementData;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DefaultClientException;
import org.zalmerix.gfc.app.compta.common.representation.rapprochement.TitrePourRapprochementRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RechercheTitrePanel extends JSplitPane {

	private static final Logger LOGGER = LoggerFactory.getLogger(RechercheTitrePanel.class);
	private static final long serialVersionUID = 1L;
	/**
	 * Model index of the "numeroTitre" column in the list built in
	 * creerTitreResultatRecherchePanel (imputationCtp 0, gesCode 1, libelleEcritureDetail 2,
	 * montant 3, resteEmarger 4, exerciceTitre 5, numeroTitre 6), so inserting or reordering
	 * columns there means updating this value.
	 */
	private static final int COLONNE_NUMERO_TITRE = 6;

	private final IRechercheTitrePanelDelegate delegate;
	/**
	 * Both actions are built in field initializers, before the constructor assigns delegate, which
	 * is fine because their actionPerformed reads the delegate field only when a button is
	 * clicked.
	 */
	private final Action actionRechercher = creerActionRechercher();
	private final Action actionResetRecherche = creerActionResetRecherche();
	/**
	 * Stays null until setMyDialog is called after construction; the debtor panel reads it through
	 * a getter at use time, so it sees the dialog set later.
	 */
	private ZKarukeraDialog myDialog;
	private BeanJTable<TitrePourRapprochementRepresentation> rechercheTitresTable;
	private ZFormPanel titreNumTitrePanel;
	private ZFormPanel titreDatePanel;
	private ZFormPanel titreMontantPanel;
	private ZFormPanel titreDebiteurFormPanel;
	private ZFormPanel titreOperationFormPanel;
	private ZFormPanel titreNumRecetteFormPanel;
	private ZFormPanel titreNumFactureFormPanel;
	private ZFormPanel titreImputationTiersFormPanel;
	private ZFormPanel titreLibelleEcriturePanel;
	private ZFormPanel titreGesCodePanel;
	private ZFormPanel titreResteEmargerPanel;
	private PaginationPanel paginationPanel;

	public RechercheTitrePanel(IRechercheTitrePanelDelegate delegate) {
		super();
		// The delegate receives the view before the delegate field, the filter fields and the
		// table exist, so registerView must not call back into updateData or updateTableData.
		delegate.registerView(this);
		this.delegate = delegate;
        setOrientation(VERTICAL_SPLIT);
        setLeftComponent(creerFiltrePanel());
        setRightComponent(creerTitreResultatRecherchePanel());
        // A resize weight of 0 gives any extra height to the bottom result table; a divider size
        // of 0 hides the divider so the filter area keeps its preferred height.
        setResizeWeight(0);
        setDividerSize(0);
	}
	
	/**
	 * Reloads every filter field from the current search command and then the table, so call it
	 * after the delegate has changed the command, for instance after a reset, and only after
	 * construction has built all these panels.
	 */
	public void updateData() throws Exception {
        this.titreNumTitrePanel.updateData();
        this.titreDatePanel.updateData();
        this.titreMontantPanel.updateData();
        this.titreDebiteurFormPanel.updateData();
        this.titreOperationFormPanel.updateData();
        this.titreNumRecetteFormPanel.updateData();
        this.titreNumFactureFormPanel.updateData();
        this.titreImputationTiersFormPanel.updateData();
        this.titreLibelleEcriturePanel.updateData();
        this.titreGesCodePanel.updateData();
        this.titreResteEmargerPanel.updateData();
        updateTableData();
	}
	
	/**
	 * Replaces the table rows with the content of the current result page, then refreshes the
	 * pagination bar, which reads its page metadata back from the same result object.
	 */
	public void updateTableData() {
		rechercheTitresTable.getBeanTableModel().setData(delegate.getSelectionTitreData().getResultatRecherche().getContent());
    	this.paginationPanel.refresh();
	}
	
	public void setMyDialog(ZKarukeraDialog dialog) {
		this.myDialog = dialog;
	}

	public BeanJTable<TitrePourRapprochementRepresentation> getRechercheTitresTable() {
		return rechercheTitresTable;
	}

	/**
	 * Lays the filters out in three rows stacked vertically: two left-aligned flow rows of four
	 * filters separated by 50-pixel rigid gaps, and a horizontal box row holding the remaining
	 * filters and the action buttons.
	 */
	private JPanel creerFiltrePanel() {
		JPanel filtrePanel = new JPanel();
		filtrePanel.setLayout(new BoxLayout(filtrePanel, BoxLayout.Y_AXIS));
		JPanel cols;
		
		cols = new JPanel(new FlowLayout(FlowLayout.LEADING));
		cols.add(creerTitreNumPanel());
		ajouterExpacementHorizontal(cols, 50);
		cols.add(creerTitreDatePanel());
		ajouterExpacementHorizontal(cols, 50);
		cols.add(creerTitreMontantPanel());
		ajouterExpacementHorizontal(cols, 50);
		cols.add(creerTitreDebiteurPanel());
		filtrePanel.add(cols);

		cols = new JPanel(new FlowLayout(FlowLayout.LEADING));
		cols.add(creerTitreOperationPanel());
		ajouterExpacementHorizontal(cols, 50);
		cols.add(creerTitreNumRecettePanel());
		ajouterExpacementHorizontal(cols, 50);
		cols.add(creerTitreNumFacture());
		ajouterExpacementHorizontal(cols, 50);
        cols.add(creerImputationTiersPanelPanel());
        filtrePanel.add(cols);

        // A horizontal BoxLayout rather than a FlowLayout, so the last row does not wrap and the
        // button panel stays on the same line as the three filters.
        cols = new JPanel();
        cols.setLayout(new BoxLayout(cols, BoxLayout.X_AXIS));
        cols.add(creerTitreLibelleEcriturePanel());
        cols.add(creerTitreGesCodePanel());
        cols.add(creerTitreResteEmargerPanel());
        cols.add(creerBoutonActionPanel());
        filtrePanel.add(cols);
		return filtrePanel;
	}

	private void ajouterExpacementHorizontal(JPanel panel, int largeur) {
		panel.add(Box.createRigidArea(new Dimension(largeur, 0)));
	}
	
	private JPanel creerBoutonActionPanel() {
		// Right-aligned with a 15-pixel horizontal gap; reset is added before search, so
		// "Rechercher" ends up as the rightmost button.
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 15, 0));
		panel.add(new JButton(actionResetRecherche));
		panel.add(new JButton(actionRechercher));
		return panel;
	}
	
	private ZFormPanel creerTitreNumPanel() {
		ZTextField numTitreField = new ZTextField(
				new ZTextField.IZTextFieldModel() {
					
					@Override
					public String getValue() {
						return delegate.getSelectionTitreData().getRechercheTitreCommand().getNumeroTitre();
					}
					
					@Override
					public void setValue(Object value) {
						// An empty field is stored as null rather than "", so the command carries
						// no title-number filter instead of an empty one.
						String numTitre = null;
						if (value != null && !"".equals(value)) {
							numTitre = value.toString();
						}
						delegate.getSelectionTitreData().getRechercheTitreCommand().setNumeroTitre(numTitre);
					}
				}, 20);
		this.titreNumTitrePanel = ZFormPanel.buildLabelField("N° titre", numTitreField);
		return this.titreNumTitrePanel;
	}

	private ZFormPanel creerTitreDatePanel() {
	    // Date range on the entry date; the first setter/getter pair maps to dateDebut and the
	    // second to dateFin of the command.
	    this.titreDatePanel = FormHelper.creerFourchetteDatePanel("date saisie écr.", 
	    // SETTER START DATE 
	    new FormHelper.DateSetterFunctionalInterface() {
            
            @Override
            public void setDate(CktlGFCDate date) {
                delegate.getSelectionTitreData().getRechercheTitreCommand().setDateDebut(date);                                    
            }
        }, 
        // GETTER START DATE
        new FormHelper.DateGetterFunctionalInterface() {
            
            @Override
            public CktlGFCDate getDate() {
                return delegate.getSelectionTitreData().getRechercheTitreCommand().getDateDebut();
            }
        }, 
	    // SETTER END DATE
	    new FormHelper.DateSetterFunctionalInterface() {
	        
	        @Override
	        public void setDate(CktlGFCDate date) {
	            delegate.getSelectionTitreData().getRechercheTitreCommand().setDateFin(date);                                    
	        }
	    }, 
	    // GETTER END DATE
	    new FormHelper.DateGetterFunctionalInterface() {

	        @Override
	        public CktlGFCDate getDate() {
	            return delegate.getSelectionTitreData().getRechercheTitreCommand().getDateFin();
	        } 
	    }, this.myDialog);
        return this.titreDatePanel;
    }
	
	private ZFormPanel creerTitreMontantPanel() {
        // Range on the amount including tax: the first callback pair reads and writes montantInf,
        // the second montantSup.
        this.titreMontantPanel = FormHelper.creerFourchetteMontantPanel("Montant TTC", 
                // SETTER MONTANT INF
                new FormHelper.MontantSetterFunctionalInterface() {
                    
            @Override
            public void setMontant(BigDecimal montant) {
                delegate.getSelectionTitreData().getRechercheTitreCommand().setMontantInf(montant);       
            }
        }, 
        // GETTER MONTANT INF
        new FormHelper.MontantGetterFunctionalInterface() {
            
            
            @Override
            public BigDecimal getMontant() {
                return delegate.getSelectionTitreData().getRechercheTitreCommand().getMontantInf();
            }
        }, 
        // SETTER MONTANT SUP
        new FormHelper.MontantSetterFunctionalInterface() {
            
            @Override
            public void setMontant(BigDecimal montant) {
                delegate.getSelectionTitreData().getRechercheTitreCommand().setMontantSup(montant);                
            }
        }, 
        // GETTER MONTANT SUP
        new FormHelper.MontantGetterFunctionalInterface() {
            
            @Override
            public BigDecimal getMontant() {
                return delegate.getSelectionTitreData().getRechercheTitreCommand().getMontantSup();
            }
        });
        return this.titreMontantPanel;
    }
	
	private ZFormPanel creerTitreDebiteurPanel() {
        // The typed debtor label is kept on the data object only for display, while the selected
        // person's id is the value that goes into the search command.
        this.titreDebiteurFormPanel = FormHelper.creerTiersPanel("Débiteur", new FormHelper.LibellePersonneSetterFunctionalInterface() {
            
            @Override
            public void setLibellePersonne(String libelle) {
                delegate.getSelectionTitreData().setLibelleDebiteur(libelle);                
            }
        }, new FormHelper.LibellePersonneGetterFunctionalInterface() {
            
            @Override
            public String getLibellePersonne() {
                return delegate.getSelectionTitreData().getLibelleDebiteur();
            }
        }, 
        new FormHelper.IdPersonneSetterFunctionalInterface() {
            
            @Override
            public void setIdPersonne(Long id) {
                delegate.getSelectionTitreData().getRechercheTitreCommand().setDebiteurId(id);
            }
        }, 
        new FormHelper.MyDialogGetterFunctionalInterface() {
            
            @Override
            public ZKarukeraDialog getMyDialog() {
                return myDialog;
            }
        });
        return this.titreDebiteurFormPanel;
    }

	private ZFormPanel creerTitreOperationPanel() {
        // Same split as for the debtor: the operation number text lives on the data object, and
        // only the operation id is set on the search command.
        this.titreOperationFormPanel = FormHelper.creerOperationSelectionPanel("Opération", new FormHelper.OpeNumSetterFunctionalInterface() { 
            @Override
            public void setNumeroOperation(String numeroOperation) {
                delegate.getSelectionTitreData().setNumeroOperation(numeroOperation);                   
            }
        }, new FormHelper.OpeNumGetterFunctionalInterface() {
                
                @Override
                public String getNumeroOperation() {
                    return delegate.getSelectionTitreData().getNumeroOperation();
                }
            }, 
            new FormHelper.OpeIdSetterFunctionalInterface() {
                
                @Override
                public void setIdOperation(Long idOperation) {
                    delegate.getSelectionTitreData().getRechercheTitreCommand().setOperationId(idOperation);
                    
                }
            }, this.myDialog);
        return this.titreOperationFormPanel;
    }
	
	
    private ZFormPanel creerTitreNumRecettePanel() {
        // Integer-only field; setValue turns the text into a Long with NumberUtils.createLong, for
        // example "42" gives 42L, maps empty input to null and throws NumberFormatException on
        // text that is not a number.
        ZNumberField numRecetteField = new ZNumberField(
                new ZTextField.IZTextFieldModel() {
                    
                    @Override
                    public Long getValue() {
                        return delegate.getSelectionTitreData().getRechercheTitreCommand().getNumeroRecette();
                    }
                    
                    @Override
                    public void setValue(Object value) {
                        Long numRecette = null;
                        if (value != null && !"".equals(value)) {
                            numRecette = NumberUtils.createLong(value.toString());
                        }
                        delegate.getSelectionTitreData().getRechercheTitreCommand().setNumeroRecette(numRecette);
                    }
                }, ZConst.ENTIER_EDIT_FORMATS, ZConst.FORMAT_ENTIER);
        this.titreNumRecetteFormPanel = ZFormPanel.buildLabelField("N° recette", numRecetteField);
        return this.titreNumRecetteFormPanel;
    }
    
    
    private ZFormPanel creerTitreNumFacture() {
        // Works like the receipt-number field, but fills numeroFacture on the command.
        ZNumberField numeroFactureField = new ZNumberField(
                new ZTextField.IZTextFieldModel() {
                    
                    @Override
                    public Long getValue() {
                        return delegate.getSelectionTitreData().getRechercheTitreCommand().getNumeroFacture();
                    }
                    
                    @Override
                    public void setValue(Object value) {
                        Long numFacture = null;
                        if (value != null && !"".equals(value)) {
                            numFacture = NumberUtils.createLong(value.toString());
                        }
                        delegate.getSelectionTitreData().getRechercheTitreCommand().setNumeroFacture(numFacture);
                    }
                }, ZConst.ENTIER_EDIT_FORMATS, ZConst.FORMAT_ENTIER);
        this.titreNumFactureFormPanel = ZFormPanel.buildLabelField("N° facture", numeroFactureField);
        return this.titreNumFactureFormPanel;
    }
    
    
    private ZFormPanel creerImputationTiersPanelPanel() {
        // The selectable accounts come from the delegate once, at build time; only the chosen
        // account number string is stored as imputationTiers.
        this.titreImputationTiersFormPanel = FormHelper.creerPcoNumSelectionPanel("Imputation tiers", 
                    this.delegate.getImputationsTiersSelectionnable(), 
                    new FormHelper.PcoNumSetterFunctionalInterface() {
                        @Override
                        public void setPcoNum(String pcoNum) {
                            delegate.getSelectionTitreData().getRechercheTitreCommand().setImputationTiers(pcoNum);
                        }
                    }, 
                    new FormHelper.PcoNumGetterFunctionalInterface() {
                        @Override
                        public String getPcoNum() {
                            return delegate.getSelectionTitreData().getRechercheTitreCommand().getImputationTiers();
                        }
                    }, this.myDialog);
        return this.titreImputationTiersFormPanel;
    }
    
    private ZFormPanel creerTitreLibelleEcriturePanel() {
        // Unlike the title-number field, the value is cast straight to String with no
        // empty-to-null mapping, so a cleared field can leave "" in libelleEcriture.
        this.titreLibelleEcriturePanel = ZFormPanel.buildLabelField("Libellé écriture", 
                new ZTextField.IZTextFieldModel() {
                    
                    @Override
                    public String getValue() {
                        return delegate.getSelectionTitreData().getRechercheTitreCommand().getLibelleEcriture();
                    }
                    
                    @Override
                    public void setValue(Object value) {
                        delegate.getSelectionTitreData().getRechercheTitreCommand().setLibelleEcriture((String) value);
                    }
                }, 
            20, -1);
        return this.titreLibelleEcriturePanel;
    }
    
    private ZFormPanel creerTitreGesCodePanel() {
        // The combo is filled once from delegate.getAllGestions(); the chosen gestion code string
        // is written to gesCode on the command.
        this.titreGesCodePanel = FormHelper.creerComboGesCodePanel("Code gestion", 
                delegate.getAllGestions(), 
                new FormHelper.GesCodeSetterFunctionalInterface() {
            
                    @Override
                    public void setGesCode(String gesCode) {
                        delegate.getSelectionTitreData().getRechercheTitreCommand().setGesCode(gesCode);
                    }
                }, 
                new FormHelper.GesCodeGetterFunctionalInterface() {
                    
                    @Override
                    public String getGesCode() {
                        return delegate.getSelectionTitreData().getRechercheTitreCommand().getGesCode();
                    }
                });
        return this.titreGesCodePanel;
    }
    
    private ZFormPanel creerTitreResteEmargerPanel() {
        // Range on the amount still to be matched, using the same amount-range helper as the TTC
        // amount filter but writing resteEmargerInf and resteEmargerSup.
        this.titreResteEmargerPanel = FormHelper.creerFourchetteMontantPanel("Reste à émarger", 
                // SETTER REMARG INF
                new FormHelper.MontantSetterFunctionalInterface() {
                    @Override
                    public void setMontant(BigDecimal montant) {
                        delegate.getSelectionTitreData().getRechercheTitreCommand().setResteEmargerInf(montant);
                    }
                }, 
                // GETTER REMARG INF
                new FormHelper.MontantGetterFunctionalInterface() {
                    @Override
                    public BigDecimal getMontant() {
                        return delegate.getSelectionTitreData().getRechercheTitreCommand().getResteEmargerInf();
                    }
                }, 
                // SETTER REMARG SUP
                new FormHelper.MontantSetterFunctionalInterface() {
                    @Override
                    public void setMontant(BigDecimal montant) {
                        delegate.getSelectionTitreData().getRechercheTitreCommand().setResteEmargerSup(montant);
                    }
                }, 
                // GETTER REMARG SUP
                new FormHelper.MontantGetterFunctionalInterface() {
                    @Override
                    public BigDecimal getMontant() {
                        return delegate.getSelectionTitreData().getRechercheTitreCommand().getResteEmargerSup();
                    }
                });
        
        return this.titreResteEmargerPanel;
    }
	
	
	private JPanel creerTitreResultatRecherchePanel() {
		JPanel tableWithPagination = new JPanel(new BorderLayout());
		TableCellRenderer tableCellRenderer = FormHelper.getBeanDefaultTexteTableCellRendererWithMargin(0, 5);
		// The position of each entry fixes its model column index; only numeroTitre gets
		// LocalTableCellRenderer, and the two amount columns use the decimal format.
		List<BeanTableModelColumnInfo> tableColumns = Arrays.asList(
				new BeanTableModelColumnInfo("imputationCtp", "Imputation CTP", 2, 50, false, null, tableCellRenderer),
				new BeanTableModelColumnInfo("gesCode", "Code gestion", 2, 50, false, null, tableCellRenderer),
				new BeanTableModelColumnInfo("libelleEcritureDetail", "Libellé écriture détail", 2, 50, false, null, tableCellRenderer),
				new BeanTableModelColumnInfo("montant", "Montant", 4, 50, false, CocktailFormats.FORMAT_DECIMAL, tableCellRenderer),
				new BeanTableModelColumnInfo("resteEmarger", "Reste à émarger", 4, 50, false, CocktailFormats.FORMAT_DECIMAL, tableCellRenderer),
				new BeanTableModelColumnInfo("exerciceTitre", "Exercice titre", 2, 50, false, null, tableCellRenderer),
				new BeanTableModelColumnInfo("numeroTitre", "N° titre", 2, 50, false, null, new LocalTableCellRenderer()),
				new BeanTableModelColumnInfo("debiteur", "Débiteur", 2, 50, false, null, tableCellRenderer),
				new BeanTableModelColumnInfo("ligneBudgetaire", "Ligne budgétaire", 2, 50, false, null, tableCellRenderer),
				new BeanTableModelColumnInfo("numeroOperation", "Opération", 2, 50, false, null, tableCellRenderer)
				);
		// The model starts from the current page content, and updateTableData later swaps the rows
		// through getBeanTableModel().setData; the TableSorter wrapper lets the user sort the rows
		// shown.
		TableSorter tableSorter = new TableSorter(new BeanTableModel<TitrePourRapprochementRepresentation>(TitrePourRapprochementRepresentation.class, this.delegate.getSelectionTitreData().getResultatRecherche().getContent(), tableColumns));
		rechercheTitresTable = new BeanJTable<TitrePourRapprochementRepresentation>(tableSorter, tableWithPagination);
		// Single selection guarantees onSelectionChanged hands the delegate exactly one row
		// object.
		rechercheTitresTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The right is checked once, when the table is built, to decide whether to install the
		// click listener; onPiecesJustificatives checks it again on every click.
		if (hasDroitPiecesJustificatives()) {
			rechercheTitresTable.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// clickCount == 1 fires on the first click only, so a double-click opens the
					// supporting documents once.
					if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 1) {
						onPiecesJustificatives(e);
					}
				}
			});
		}
		rechercheTitresTable.addListener(new BeanJTable.BeanTableListener() {     

			@Override
		    public void onDbClick() {
				delegate.onDoubleClickTitre();
		    }
		    
		    @Override
		    public void onSelectionChanged() {
		        // A cleared selection yields null and is skipped, so the delegate is only ever
		        // notified with an actual row.
		        if (rechercheTitresTable.getSelectedObject() != null) {
		        	delegate.onSelectionTitreChanged(rechercheTitresTable.getSelectedObject());
		        }
		    }
		});
		tableWithPagination.add(buildPaginationPanel(), BorderLayout.SOUTH);
		return tableWithPagination;
	}
	
	/**
	 * @return panneau de pagination
	 */
	private JPanel buildPaginationPanel() {
		JPanel paginationPanelWrapper = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// Page clicks go to the delegate, which is expected to reload the results and call
		// updateTableData; the metadata is read fresh from the data object on each call, so it
		// follows the latest search.
		this.paginationPanel = new PaginationPanel(new PaginationPanel.PaginationProvider() {
			
			@Override
			public void handlePageSelection(long selectedPage) {
				delegate.onTitreChangementSelectionPage(selectedPage);
			}
			
			@Override
			public PagedRepresentation.PageMetadata getPaginationMetadata() {
				return delegate.getSelectionTitreData().getResultatRecherche().getPageMetadata();
			}
		}, 9, new Dimension(32, 18), true);
		paginationPanelWrapper.add(this.paginationPanel);
		return paginationPanelWrapper;
    }

	
	private Action creerActionRechercher() {
		Action action = new AbstractAction() {
			private static final long serialVersionUID = 1L;
			@Override
			public void actionPerformed(ActionEvent e) {
				// The delegate performs the search with the current command and is then expected
				// to refresh this view.
				delegate.onActionRechercherTitre();
			}
		};
		action.putValue(Action.LARGE_ICON_KEY, ZIcon.getIconForName("find_16"));
		action.putValue(Action.NAME, "Rechercher");
		action.putValue(Action.SHORT_DESCRIPTION, "Rechercher");
		return action;
	}
	
	private Action creerActionResetRecherche() {
		Action action = new AbstractAction() {
			private static final long serialVersionUID = 1L;
			@Override
			public void actionPerformed(ActionEvent e) {
			    // The delegate clears the filters; the fields show the cleared values only once
			    // updateData is called.
			    delegate.onActionTitreResetRecherche();
			}
		};
		action.putValue(Action.LARGE_ICON_KEY, ZIcon.getIconForName("error_16"));
		action.putValue(Action.NAME, "Réinitialiser");
		action.putValue(Action.SHORT_DESCRIPTION, "Réinitialiser tous les filtres de recherche");
		return action;
	}
	
	
	/**
	 * Makes title numbers look like links: the value is wrapped in underlined HTML, drawn in blue
	 * with a hand cursor, while a null cell renders as an empty string with the default look.
	 */
	private static class LocalTableCellRenderer implements TableCellRenderer {
		
		private static final long serialVersionUID = 1L;
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {
			// A margin renderer is fetched from FormHelper on every paint call, and its returned
			// component is the one styled below.
			TableCellRenderer tableCellRenderer = FormHelper.getBeanDefaultTexteTableCellRendererWithMargin(0, 5);
			String newValue = "";
			if (value != null) {
				newValue = "<html><u>" + value.toString() + "</u>" + "</html>";
			}
			Component component = tableCellRenderer.getTableCellRendererComponent(table, newValue, isSelected, hasFocus, rowIndex, vColIndex);
			if (value != null) {
				component.setForeground(Color.BLUE);
				component.setCursor(new Cursor(Cursor.HAND_CURSOR));
			}
			return component;
		}
	}
	
	
	/**
	 * Contract the panel relies on: the delegate owns the search data and the lists that fill the
	 * filters, and it handles every user action this panel raises.
	 */
	public interface IRechercheTitrePanelDelegate {
		void registerView(RechercheTitrePanel rechercheTitrePanel);
		void onActionRechercherTitre();
		SelectionTitrePourRapprochementData getSelectionTitreData();
		void onActionTitreResetRecherche();
		void onTitreChangementSelectionPage(Long selectedPage);
		List<EOComptaPlanComptableExer> getImputationsTiersSelectionnable();
		List<EOComptaGestion> getAllGestions();
		void onSelectionTitreChanged(TitrePourRapprochementRepresentation titrePourRapprochementRepresentation);
		void onDoubleClickTitre();
	}
	
	/**
	 * Opens the supporting documents for the title number of the selected row, either in an
	 * in-application dialog or in the system browser.
	 */
	private void onPiecesJustificatives(MouseEvent e) {
		if (!hasDroitPiecesJustificatives()) {
			return;
		}
		JTable target = (JTable) e.getSource();
		// seul un clic dans la colonne du numéro de titre ouvre les pièces justificatives
		if (COLONNE_NUMERO_TITRE != target.getSelectedColumn()) {
			return;
		}
		// The row index comes from the table view, so with sorting active it still reads the value
		// shown on the clicked row.
		String numeroObjetGestion = (String) target.getValueAt(target.getSelectedRow(), COLONNE_NUMERO_TITRE);
		// Ctrl + clic : ouverture dans le navigateur si possible
		boolean withBrowser = (((e.getModifiers() & (InputEvent.CTRL_MASK)) == (InputEvent.CTRL_MASK)))
				&& Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE);
		try {
			PiecesJustificativesWebviewUiCtrl ctrl = new PiecesJustificativesWebviewUiCtrl(numeroObjetGestion);
			ctrl.openDialog(ApplicationClient.applicationClient().getMainWindow(), true, withBrowser);
		} catch (Exception e1) {
			ApplicationClient.applicationClient().showErrorDialog(e1);
		}
	}
	
	private boolean hasDroitPiecesJustificatives() {
		try {
			// Asks the current user's info whether the "RAPPRO" function is allowed, checked
			// against the application's actions controller.
			return getMyApp().appUserInfo().isFonctionAutoriseeByActionID(getMyApp().getMyActionsCtrl(), "RAPPRO");
		} catch (DefaultClientException e) {
			// A failed rights lookup is treated as not allowed, so the documents feature stays off
			// instead of the error being raised.
			return false;
		}
	}
    
    private ApplicationClient getMyApp() {
    	// The shared application instance is assumed to be the ApplicationClient; this is where
    	// both the rights check and the documents dialog get their context.
    	return (ApplicationClient)EOApplication.sharedApplication();
    }
}
