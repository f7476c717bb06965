/*
 * Swing search panel for finding receipts (encaissements) to reconcile: a vertical split pane with
 * a filter form on top and a paged, sortable results table below. Every filter field reads and
 * writes the search command held by the delegate's SelectionEncaissementPourRapprochementData
 * through small getter/setter callbacks, so the form holds no copy of the criteria. The Rechercher
 * and Réinitialiser buttons, page changes and row selection are all forwarded to the delegate,
 * which runs the search and stores the result page. The caller then calls updateData or
 * updateTableData to push the command and the current page back into the widgets.
 */
package org.zalmerix.gfc.app.compta.client.rapprochements.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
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
import javax.swing.table.TableCellRenderer;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.core.pagination.representation.PagedRepresentation;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.date.CktlGFCDate;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.IZDataCompModel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZComboBox;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ui.PaginationPanel;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaGestion;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;
import org.zalmerix.gfc.app.compta.client.rapprochements.data.SelectionEncaissementPourRapprochementData;
import org.zalmerix.gfc.app.compta.common.enumeration.SourceEncaissement;
import org.zalmerix.gfc.app.compta.common.representation.rapprochement.EncaissementPourRapprochementRepresentation;

/**
 * The delegate must be able to return selection data with a non-null result page while the
 * constructor runs, because the table and its model are built from that page's content at that
 * moment.
 */
public class RechercheEncaissementPanel extends JSplitPane {

	private static final long serialVersionUID = 1L;
	private final IRechercheEncaissementPanelDelegate delegate;

	/**
	 * Instance field initializers run before the constructor body, so both actions already exist
	 * when creerFiltrePanel builds the button panel from them.
	 */
	private final Action actionRechercher = creerActionRechercher();
	private final Action actionResetRecherche = creerActionResetRecherche();

	/**
	 * Stays null until setMyDialog is called, which can only happen after construction.
	 */
	private ZKarukeraDialog myDialog;
	private BeanJTable<EncaissementPourRapprochementRepresentation> rechercheEncaissementsTable;
	private ZFormPanel sourcePanel;
	private ZFormPanel datePanel;
	private ZFormPanel montantPanel;
	private ZFormPanel imputationTiersPanel;
	private ZFormPanel gesCodePanel;
	private ZFormPanel libelleEcriturePanel;
	private ZFormPanel resteEmargerPanel;
	private ZFormPanel operationPanel;
	private ZFormPanel numeroEncaissementPanel;
	private ZFormPanel libelleEncaissementPanel;
	private ZFormPanel tiersPanel;
	private ZFormPanel numerosTitresPanel;
	private ZFormPanel numerosFacturesPanel;
	private PaginationPanel paginationPanel;

	public RechercheEncaissementPanel(IRechercheEncaissementPanelDelegate delegate) {
		this.delegate = delegate;
		// The filter form is the top component and the results panel the bottom one. With a resize
		// weight of 0.0, all extra height goes to the results. A divider size of 0 hides the
		// divider.
		setOrientation(JSplitPane.VERTICAL_SPLIT);
		setLeftComponent(creerFiltrePanel());
		setRightComponent(creerResultatRecherchePanel());
		setResizeWeight(0.0);
		setDividerSize(0);
	}

	/**
	 * Refreshes each filter panel from the current command values, then reloads the table. Call it
	 * after the delegate has changed or reset the command, for example after Réinitialiser, so the
	 * fields show the new criteria.
	 */
	public void updateData() throws Exception {
		sourcePanel.updateData();
		datePanel.updateData();
		montantPanel.updateData();
		imputationTiersPanel.updateData();
		gesCodePanel.updateData();
		libelleEcriturePanel.updateData();
		resteEmargerPanel.updateData();
		operationPanel.updateData();
		numeroEncaissementPanel.updateData();
		libelleEncaissementPanel.updateData();
		tiersPanel.updateData();
		numerosTitresPanel.updateData();
		numerosFacturesPanel.updateData();
		updateTableData();
	}

	public void updateTableData() {
		// Replaces the table rows with the content of the delegate's current result page. The
		// pagination panel is refreshed next, so its controls match the page metadata of that same
		// result.
		rechercheEncaissementsTable.getBeanTableModel().setData(delegate.getSelectionEncaissementData().getResultatRecherche().getContent());
		paginationPanel.refresh();
	}

	public BeanJTable<EncaissementPourRapprochementRepresentation> getRechercheEncaissementsTable() {
		return rechercheEncaissementsTable;
	}

	/**
	 * Callbacks and data the panel needs. It owns the search command and result, runs the search
	 * on button presses, loads a requested page and reacts to the selected receipt.
	 */
	public interface IRechercheEncaissementPanelDelegate {

		void onActionEncaissementRechercherEncaissement();

		void onActionEncaissementResetRecherche();
		
		SelectionEncaissementPourRapprochementData getSelectionEncaissementData();

        /**
         * Receives the page number chosen in the pagination panel; the delegate is expected to
         * fetch that page and then call updateTableData.
         */
        void onEncaissementChangementSelectionPage(Long selectedPage);

		/**
		 * Called once during construction to fill the imputation tiers selector.
		 */
		List<EOComptaPlanComptableExer> getImputationsTiersSelectionnable();

		/**
		 * Called once during construction to fill the management code combo.
		 */
		List<EOComptaGestion> getAllGestions();

        void onSelectionEncaissementChanged(EncaissementPourRapprochementRepresentation encaissement);
	}

	/**
	 * Only the tiers panel reads this field later through a getter, so it sees a dialog set here.
	 * The date, imputation and operation builders received the value the field held while the
	 * constructor ran.
	 */
	public void setMyDialog(ZKarukeraDialog dialog) {
		myDialog = dialog;
	}

	/**
	 * A horizontal box that holds one row of filter cells.
	 */
	private JPanel newLine() {
		JPanel line = new JPanel();
		line.setLayout(new BoxLayout(line, BoxLayout.X_AXIS));
		return line;
	}

	/**
	 * Builds four rows of filter cells, each followed by a 10-pixel margin, with one extra margin
	 * above the first row. In the third row, operation and imputation are added without glue, so
	 * they sit next to each other after the glue that follows the facture cell. In the fourth row,
	 * the button panel closes the row after the last glue.
	 */
	private JPanel creerFiltrePanel() {
		JPanel filtrePanel = new JPanel();
		filtrePanel.setLayout(new BoxLayout(filtrePanel, BoxLayout.Y_AXIS));

		// Premiere ligne
		addVerticalMargin(filtrePanel);
		JPanel line = newLine();
		addCell(line, creerNumeroEncaissementPanel());
		addCell(line, creerLibelleEncaissementPanel());
		addCell(line, creerSourcePanel());
		addLine(filtrePanel, line);

		// Deuxieme ligne
		line = newLine();
		addCell(line, creerDatePanel());
		addCell(line, creerMontantPanel());
		addCell(line, creerTiersPanel());
		addLine(filtrePanel, line);

		// Troisieme ligne
		line = newLine();
		addCell(line, creerNumerosTitresPanel());
		addCell(line, creerNumerosFacturesPanel());
		line.add(creerOperationPanel());
		line.add(creerImputationTiersPanel());
		addLine(filtrePanel, line);

		// Quatrieme ligne
		line = newLine();
		addCell(line, creerLibelleEcriturePanel());
		addCell(line, creerGesCodePanel());
		addCell(line, creerResteEmargerPanel());
		line.add(creerBoutonActionPanel());
		addLine(filtrePanel, line);

		return filtrePanel;
	}

	private void addVerticalMargin(JPanel panel) {
		// A zero-width rigid area of 10 pixels in height, used as vertical spacing in the Y-axis
		// box.
		panel.add(Box.createRigidArea(new Dimension(0, 10)));
	}

	private void addLine(JPanel panel, JPanel line) {
		panel.add(line);
		addVerticalMargin(panel);
	}

	/**
	 * With addGlue set, the glue placed after the cell shares the extra horizontal space of the
	 * row, spreading the cells apart.
	 */
	private void addCell(JPanel line, Component cell, boolean addGlue) {
		line.add(cell);
		if (addGlue) {
			line.add(Box.createGlue());
		}
	}

	/**
	 * The common case: a cell followed by glue.
	 */
	private void addCell(JPanel line, Component cell) {
		addCell(line, cell, true);
	}

	private JPanel creerResultatRecherchePanel() {
		JPanel tableWithPagination = new JPanel(new BorderLayout());

		// One renderer instance is shared by all eleven columns.
		TableCellRenderer tableCellRenderer = FormHelper.getBeanDefaultTexteTableCellRendererWithMargin(0, 5);
		// The first argument of each column is the bean property read from
		// EncaissementPourRapprochementRepresentation and the second is the header text. Montant
		// and reste à émarger are formatted with the decimal format; the other columns pass no
		// format.
		List<BeanTableModelColumnInfo> tableColumns = Arrays.asList(
				new BeanTableModelColumnInfo("imputation", "Imputation", 2, 30, false, null, tableCellRenderer),
				new BeanTableModelColumnInfo("gesCode", "Code gestion", 2, 30, false, null, tableCellRenderer),
				new BeanTableModelColumnInfo("libelleEcritureDetail", "Libellé écriture détail", 2, 100, false, null, tableCellRenderer),
				new BeanTableModelColumnInfo("montant", "Montant", 4, 40, false, CocktailFormats.FORMAT_DECIMAL, tableCellRenderer),
				new BeanTableModelColumnInfo("resteEmarger", "Reste à émarger", 4, 40, false, CocktailFormats.FORMAT_DECIMAL, tableCellRenderer),
				new BeanTableModelColumnInfo("numeroEncaissement", "N° encaissement", 2, 70, false, null, tableCellRenderer),
				new BeanTableModelColumnInfo("source", "Source", 2, 60, false, null, tableCellRenderer),
				new BeanTableModelColumnInfo("tiers", "Tiers", 2, 50, false, null, tableCellRenderer),
				new BeanTableModelColumnInfo("infoNumTitre", "N° Titre", 2, 60, false, null, tableCellRenderer),
				new BeanTableModelColumnInfo("infoNumFacture", "N° Facture", 2, 50, false, null, tableCellRenderer),
				new BeanTableModelColumnInfo("numeroOperation", "Opération", 2, 50, false, null, tableCellRenderer)
		);

		// The bean model is wrapped in a TableSorter so columns can be sorted. Its initial rows
		// are the current result content; later pages are loaded through setData in
		// updateTableData.
		TableSorter tableSorter = new TableSorter(
				new BeanTableModel<EncaissementPourRapprochementRepresentation>(
						EncaissementPourRapprochementRepresentation.class,
						delegate.getSelectionEncaissementData().getResultatRecherche().getContent(),
						tableColumns));
		rechercheEncaissementsTable = new BeanJTable<>(tableSorter, tableWithPagination);
		// A value of 0 is ListSelectionModel.SINGLE_SELECTION, so at most one receipt is selected
		// at a time.
		rechercheEncaissementsTable.setSelectionMode(0);
		rechercheEncaissementsTable.addListener(new BeanJTable.BeanTableListener() {
			@Override
			public void onDbClick() {
			}

			@Override
			public void onSelectionChanged() {
				// The delegate is only told about a real selection. When the selection becomes
				// empty, for example after rows are replaced, no call is made, so the delegate
				// never receives null.
				if (rechercheEncaissementsTable.getSelectedObject() != null) {
					delegate.onSelectionEncaissementChanged(rechercheEncaissementsTable.getSelectedObject());
				}
			}
		});

		// The pagination bar goes below the table, right-aligned by its FlowLayout wrapper.
		tableWithPagination.add(buildPaginationPanel(), BorderLayout.SOUTH);
		return tableWithPagination;
	}

	private JPanel buildPaginationPanel() {
		JPanel paginationPanelWrapper = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// Stored in a field so that updateTableData can refresh it after each new result page.
		paginationPanel = new PaginationPanel(
				new PaginationPanel.PaginationProvider() {

					@Override
					public void handlePageSelection(long selectedPage) {
                        delegate.onEncaissementChangementSelectionPage(selectedPage);
					}

					@Override
					public PagedRepresentation.PageMetadata getPaginationMetadata() {
						// Metadata is read from the delegate on each call rather than cached, so a
						// refresh reflects whichever result page the delegate currently holds.
						return delegate.getSelectionEncaissementData().getResultatRecherche().getPageMetadata();
					}
				},
				9,
				new Dimension(32, 18),
				true);
		paginationPanelWrapper.add(paginationPanel);
		return paginationPanelWrapper;
	}

	private ZFormPanel creerSourcePanel() {
		// The combo box is built from the SourceEncaissement enum class. Its model writes the
		// chosen value straight into the command's source criterion and reads it back from there.
		sourcePanel = ZFormPanel.buildLabelField("Source", new ZComboBox(SourceEncaissement.class, new IZDataCompModel() {

			public void setValue(Object aValue) {
				delegate.getSelectionEncaissementData().getRechercheEncaissementCommand().setSource((SourceEncaissement) aValue);
			}

			public Object getValue() {
				return delegate.getSelectionEncaissementData().getRechercheEncaissementCommand().getSource();
			}

		}));
		return sourcePanel;
	}

	private ZFormPanel creerDatePanel() {
		// A date range: the first setter and getter pair binds the start date of the command, the
		// second pair binds the end date.
		datePanel = FormHelper.creerFourchetteDatePanel("date", new FormHelper.DateSetterFunctionalInterface() {
			@Override
			public void setDate(CktlGFCDate date) {
				delegate.getSelectionEncaissementData().getRechercheEncaissementCommand().setDateDebut(date);
			}
		}, new FormHelper.DateGetterFunctionalInterface() {
			@Override
			public CktlGFCDate getDate() {
				return delegate.getSelectionEncaissementData().getRechercheEncaissementCommand().getDateDebut();
			}
		}, new FormHelper.DateSetterFunctionalInterface() {
			@Override
			public void setDate(CktlGFCDate date) {
				delegate.getSelectionEncaissementData().getRechercheEncaissementCommand().setDateFin(date);
			}
		}, new FormHelper.DateGetterFunctionalInterface() {
			@Override
			public CktlGFCDate getDate() {
				return delegate.getSelectionEncaissementData().getRechercheEncaissementCommand().getDateFin();
			}
		}, myDialog);

		return datePanel;
	}

	private ZFormPanel creerMontantPanel() {

		// An amount range labelled Montant TTC. The first pair binds the lower bound (montantInf),
		// the second the upper bound (montantSup).
		montantPanel = FormHelper.creerFourchetteMontantPanel("Montant TTC", new FormHelper.MontantSetterFunctionalInterface() {
			public void setMontant(BigDecimal montant) {
				delegate.getSelectionEncaissementData().getRechercheEncaissementCommand().setMontantInf(montant);
			}
		}, new FormHelper.MontantGetterFunctionalInterface() {
			@Override
			public BigDecimal getMontant() {
				return delegate.getSelectionEncaissementData().getRechercheEncaissementCommand().getMontantInf();
			}
		}, new FormHelper.MontantSetterFunctionalInterface() {
			public void setMontant(BigDecimal montant) {
				delegate.getSelectionEncaissementData().getRechercheEncaissementCommand().setMontantSup(montant);
			}
		}, new FormHelper.MontantGetterFunctionalInterface() {
			@Override
			public BigDecimal getMontant() {
				return delegate.getSelectionEncaissementData().getRechercheEncaissementCommand().getMontantSup();
			}
		});

		return montantPanel;
	}

	private ZFormPanel creerImputationTiersPanel() {

		// The selectable accounts are fetched from the delegate once, here. The chosen account
		// number is stored as a string in the command's imputationTiers criterion.
		imputationTiersPanel = FormHelper.creerPcoNumSelectionPanel("Imputation tiers", delegate.getImputationsTiersSelectionnable(), new FormHelper.PcoNumSetterFunctionalInterface() {
			@Override
			public void setPcoNum(String pcoNum) {
				delegate.getSelectionEncaissementData().getRechercheEncaissementCommand().setImputationTiers(pcoNum);
			}
		}, new FormHelper.PcoNumGetterFunctionalInterface() {
			@Override
			public String getPcoNum() {
				return delegate.getSelectionEncaissementData().getRechercheEncaissementCommand().getImputationTiers();
			}
		}, myDialog);

		return imputationTiersPanel;
	}

	private ZFormPanel creerGesCodePanel() {

		// The management codes offered are fetched from the delegate once, here. The selected code
		// is written to the command as a string.
		gesCodePanel = FormHelper.creerComboGesCodePanel("Code gestion", delegate.getAllGestions(), new FormHelper.GesCodeSetterFunctionalInterface() {
			@Override
			public void setGesCode(String gesCode) {
				delegate.getSelectionEncaissementData().getRechercheEncaissementCommand().setGesCode(gesCode);
			}
		}, new FormHelper.GesCodeGetterFunctionalInterface() {
			@Override
			public String getGesCode() {
				return delegate.getSelectionEncaissementData().getRechercheEncaissementCommand().getGesCode();
			}
		});

		return gesCodePanel;
	}

	private ZFormPanel creerLibelleEcriturePanel() {
		// The text is cast to String and stored as given. Unlike the receipt number field, an
		// empty string is not turned into null.
		libelleEcriturePanel = ZFormPanel.buildLabelField("Libellé écriture", new ZTextField.IZTextFieldModel() {

			@Override
			public String getValue() {
				return delegate.getSelectionEncaissementData().getRechercheEncaissementCommand().getLibelleEcriture();
			}

			@Override
			public void setValue(Object value) {
				delegate.getSelectionEncaissementData().getRechercheEncaissementCommand().setLibelleEcriture((String) value);
			}

		}, 20, -1);
		return libelleEcriturePanel;
	}

	private ZFormPanel creerResteEmargerPanel() {
		// The same range widget as the amount filter, bound to the remaining amount to be matched:
		// resteEmargerInf as the lower bound and resteEmargerSup as the upper bound.
		resteEmargerPanel = FormHelper.creerFourchetteMontantPanel("Reste à émarger", new FormHelper.MontantSetterFunctionalInterface() {

			@Override
			public void setMontant(BigDecimal montant) {
				delegate.getSelectionEncaissementData().getRechercheEncaissementCommand().setResteEmargerInf(montant);
			}
		}, new FormHelper.MontantGetterFunctionalInterface() {
			@Override
			public BigDecimal getMontant() {
				return delegate.getSelectionEncaissementData().getRechercheEncaissementCommand().getResteEmargerInf();
			}
		}, new FormHelper.MontantSetterFunctionalInterface() {
			@Override
			public void setMontant(BigDecimal montant) {
				delegate.getSelectionEncaissementData().getRechercheEncaissementCommand().setResteEmargerSup(montant);
			}
		}, new FormHelper.MontantGetterFunctionalInterface() {
			@Override
			public BigDecimal getMontant() {
				return delegate.getSelectionEncaissementData().getRechercheEncaissementCommand().getResteEmargerSup();
			}
		});

		return resteEmargerPanel;
	}

	private ZFormPanel creerOperationPanel() {
		// The operation filter keeps two values in different places. The operation number entered
		// or shown goes on the selection data, outside the command; the chosen operation's id goes
		// into the command, and that id is what the search receives.
		operationPanel = FormHelper.creerOperationSelectionPanel("Opération", new FormHelper.OpeNumSetterFunctionalInterface() {
			@Override
			public void setNumeroOperation(String numeroOperation) {
				delegate.getSelectionEncaissementData().setNumeroOperation(numeroOperation);
			}
		}, new FormHelper.OpeNumGetterFunctionalInterface() {
			@Override
			public String getNumeroOperation() {
				return delegate.getSelectionEncaissementData().getNumeroOperation();
			}
		}, new FormHelper.OpeIdSetterFunctionalInterface() {
			@Override
			public void setIdOperation(Long idOperation) {
				delegate.getSelectionEncaissementData().getRechercheEncaissementCommand().setOperationId(idOperation);
			}
		}, myDialog);

		return operationPanel;
	}

	private ZFormPanel creerNumeroEncaissementPanel() {

		// Field width is 10 characters.
		ZTextField numEncaissementField = new ZTextField(new ZTextField.IZTextFieldModel() {

					@Override
					public String getValue() {
						return delegate.getSelectionEncaissementData().getRechercheEncaissementCommand().getNumeroEncaissement();
					}

					@Override
					public void setValue(Object value) {
						final String numEncaissement;
						// Null and the empty string both store null in the command, so a cleared
						// field leaves no number criterion. Any other value is stored through
						// toString.
						if (value != null && !"".equals(value)) {
							numEncaissement = value.toString();
						} else {
							numEncaissement = null;
						}
						delegate.getSelectionEncaissementData().getRechercheEncaissementCommand().setNumeroEncaissement(numEncaissement);
					}
				},
				10
		);

		numeroEncaissementPanel = ZFormPanel.buildLabelField("N° encaissement", numEncaissementField);

		return numeroEncaissementPanel;
	}

	private ZFormPanel creerLibelleEncaissementPanel() {
		libelleEncaissementPanel = ZFormPanel.buildLabelField("Libellé encaissement", new ZTextField.IZTextFieldModel() {

			@Override
			public String getValue() {
				return delegate.getSelectionEncaissementData().getRechercheEncaissementCommand().getLibelleEncaissement();
			}

			@Override
			public void setValue(Object value) {
				delegate.getSelectionEncaissementData().getRechercheEncaissementCommand().setLibelleEncaissement((String) value);
			}

		}, 20, -1);
		return libelleEncaissementPanel;
	}

	private ZFormPanel creerNumerosTitresPanel() {
		// Titre numbers are entered as one free-text string and passed unchanged to the command. A
		// width of 5 keeps this cell narrow.
		numerosTitresPanel = ZFormPanel.buildLabelField("N° titre", new ZTextField.IZTextFieldModel() {

			@Override
			public String getValue() {
				return delegate.getSelectionEncaissementData().getRechercheEncaissementCommand().getNumerosTitres();
			}

			@Override
			public void setValue(Object value) {
				delegate.getSelectionEncaissementData().getRechercheEncaissementCommand().setNumerosTitres((String) value);
			}
		}, 5, -1);
		return numerosTitresPanel;
	}

	private Component creerNumerosFacturesPanel() {
		// Same binding as the titre numbers, for invoice numbers. The return type is Component,
		// which is all addCell needs.
		numerosFacturesPanel = ZFormPanel.buildLabelField("N° facture", new ZTextField.IZTextFieldModel() {

			@Override
			public String getValue() {
				return delegate.getSelectionEncaissementData().getRechercheEncaissementCommand().getNumerosFactures();
			}

			@Override
			public void setValue(Object value) {
				delegate.getSelectionEncaissementData().getRechercheEncaissementCommand().setNumerosFactures((String) value);
			}
		}, 5, -1);
		return numerosFacturesPanel;
	}

	private ZFormPanel creerTiersPanel() {
		// Like the operation filter, the debtor label shown in the field is kept on the selection
		// data, while only the person id goes into the command. The dialog is supplied through a
		// getter, so the value set by setMyDialog after construction is used.
		tiersPanel = FormHelper.creerTiersPanel("Tiers", new FormHelper.LibellePersonneSetterFunctionalInterface() {

			@Override
			public void setLibellePersonne(String libelle) {
				delegate.getSelectionEncaissementData().setLibelleDebiteur(libelle);
			}
		}, new FormHelper.LibellePersonneGetterFunctionalInterface() {
			@Override
			public String getLibellePersonne() {
				return delegate.getSelectionEncaissementData().getLibelleDebiteur();
			}
		}, new FormHelper.IdPersonneSetterFunctionalInterface() {

			@Override
			public void setIdPersonne(Long id) {
				delegate.getSelectionEncaissementData().getRechercheEncaissementCommand().setTiersId(id);
			}
		}, new FormHelper.MyDialogGetterFunctionalInterface() {
			@Override
			public ZKarukeraDialog getMyDialog() {
				return myDialog;
			}
		});

		return tiersPanel;
	}

	private JPanel creerBoutonActionPanel() {
		// Right-aligned, with 15-pixel horizontal gaps and no vertical gap. Réinitialiser is added
		// first, so it appears to the left of Rechercher.
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 15, 0));
		panel.add(new JButton(actionResetRecherche));
		panel.add(new JButton(actionRechercher));
		return panel;
	}

	/**
	 * The action only hands control to the delegate; this panel does not read the criteria itself.
	 * The delegate uses the command the fields have already written.
	 */
	private Action creerActionRechercher() {
		Action action = new AbstractAction() {

			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				delegate.onActionEncaissementRechercherEncaissement();
			}
		};
		action.putValue(Action.LARGE_ICON_KEY, ZIcon.getIconForName("find_16"));
		action.putValue(Action.NAME, "Rechercher");
		action.putValue(Action.SHORT_DESCRIPTION, "Rechercher");
		return action;
	}

	/**
	 * Only notifies the delegate. The fields show the reset criteria once updateData is called
	 * afterwards.
	 */
	private Action creerActionResetRecherche() {
		Action action = new AbstractAction() {

			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				delegate.onActionEncaissementResetRecherche();
			}
		};
		action.putValue(Action.LARGE_ICON_KEY, ZIcon.getIconForName("error_16"));
		action.putValue(Action.NAME, "Réinitialiser");
		action.putValue(Action.SHORT_DESCRIPTION, "Réinitialiser tous les filtres de recherche");
		return action;
	}
}
