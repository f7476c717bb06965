/*
 * Builds the Swing search screen for encaissements: a form of filter fields above a result list,
 * with a close button below. Every field model reads and writes directly on the filter object
 * obtained through delegate.getRechercheEncaissementData().getFiltreRecherche() on each access, so
 * the panel keeps no copy of the criteria. The Rechercher button, tiers selection and closing are
 * all handed to the delegate, which also serves the embedded EncaissementListePanel. The
 * constructor only creates the actions; initGUI must run before updateData, because the list and
 * tiers components are created during initGUI.
 */
package org.zalmerix.gfc.app.compta.client.encaissement.ui;

import com.webobjects.eoapplication.EOApplication;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.text.Format;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import org.apache.commons.lang3.math.NumberUtils;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.date.CktlGFCDate;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZDatePickerField;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.encaissement.EncaissementRechercheData;
import org.zalmerix.gfc.app.compta.common.enumeration.ModeEncaissementSelectionnable;
import org.zalmerix.gfc.app.compta.common.enumeration.SourceEncaissement;
import org.zalmerix.gfc.app.compta.common.util.EnumToLibelleCommonService;
import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EncaissementRecherchePanel extends ZKarukeraPanel {

	private static final Logger LOGGER = LoggerFactory.getLogger(EncaissementRecherchePanel.class);
	private static final long serialVersionUID = 1L;

	/**
	 * Created in the constructor so they already exist when initGUI builds the buttons that use
	 * them.
	 */
	private final Action actionFermeture;
	private final Action actionRechercher;
	private final Action actionSelectTiers;
	private final IEncaissementRecherchePanelDelegate delegate;

	/**
	 * These three stay null until initGUI runs; updateData and the tiers action dereference them.
	 */
	private EncaissementListePanel listeEncaissement;
	private JLabel libelleTiersTextField;
	private ZFormPanel tiersPayeur;
	
	public EncaissementRecherchePanel(IEncaissementRecherchePanelDelegate delegate) {
		super();
		setLayout(new BorderLayout());

		this.delegate = delegate;

		actionFermeture = creerActionFermeture();
		actionRechercher = creerActionRechercher();
		actionSelectTiers = creerActionSelectTiers();
	}

	/**
	 * The search form and list fill the centre, and the close button sits at the bottom.
	 */
	public void initGUI() {
		add(creerMainView(), BorderLayout.CENTER);
		add(buildEncaissActionsPanel(), BorderLayout.SOUTH);
	}

	@Override
	public void updateData() throws Exception {
		listeEncaissement.updateData();
		tiersPayeur.updateData();
	}

	private JComponent creerMainView() {
		JSplitPane mainView = new JSplitPane(JSplitPane.VERTICAL_SPLIT, creerRecherchePanel(), encloseInPanelWithTitle("Encaissements", null, ZConst.BG_COLOR_TITLE, creerListeEncaissementPanel(), null, null));
		// Gives the top search form 10% of any extra height and the result list the remaining 90%.
		mainView.setResizeWeight(0.1);
		return mainView;
	}

	private JPanel creerListeEncaissementPanel() {
		this.listeEncaissement = new EncaissementListePanel(delegate);
		listeEncaissement.initGUI();
		return listeEncaissement;
	}

	/**
	 * Lays out two stacked rows: number, date range, amount range and label in a flowing row, then
	 * source, tiers, mode and the search button in a horizontal box.
	 */
	private JPanel creerRecherchePanel() {
		JPanel rows = new JPanel();
		rows.setLayout(new BoxLayout(rows, BoxLayout.Y_AXIS));
		JPanel cols= new JPanel(new FlowLayout(FlowLayout.LEADING));
		cols.add(creerNumeroEncaissementPanel());
		this.ajouterExpacementHorizontal(cols, 50);
		cols.add(creerDatePanel());
		this.ajouterExpacementHorizontal(cols, 50);
		cols.add(creerMontantPanel());
		this.ajouterExpacementHorizontal(cols, 50);
		cols.add(creerLibellePanel());
		rows.add(cols);
		
		cols = new JPanel(new FlowLayout(FlowLayout.LEADING));
		cols = new JPanel();
		cols.setLayout(new BoxLayout(cols, BoxLayout.X_AXIS));
		cols.add(creerSourceEncaissementPanel());
		cols.add(creerTiersPayeurPanel());
		cols.add(creerModeEncaissementPanel());
		cols.add(creerBoutonRechercherPanel());
		rows.add(cols);
		
		return rows;
	}
	
	private JPanel creerBoutonRechercherPanel() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 15, 0));
		panel.add(new JButton(actionRechercher));
		return panel;
	}

	private ZFormPanel creerLibellePanel() {
		// The model has no state of its own: each get or set goes through the delegate to the
		// libellé of the shared filter.
		ZFormPanel libelleEncaiss = ZFormPanel.buildLabelField("Libellé", new ZTextField.IZTextFieldModel() {
			public String getValue() {
				return delegate.getRechercheEncaissementData().getFiltreRecherche().getLibelle();
			}
			public void setValue(Object value) {
				delegate.getRechercheEncaissementData().getFiltreRecherche().setLibelle((String) value);
			}
		}, 18, -1);		
		return libelleEncaiss;
	}

	private ZFormPanel creerMontantPanel() {
		ZTextField.IZTextFieldModel montantMinModel = new ZTextField.IZTextFieldModel() {
			
			public BigDecimal getValue() {
				return delegate.getRechercheEncaissementData().getFiltreRecherche().getMontantInf();
			}
			
			// A null value clears the lower bound. Otherwise the text form is converted by
			// NumberUtils.createBigDecimal, so "12.50" becomes 12.50, and non-numeric text throws
			// NumberFormatException.
			public void setValue(Object value) {
				BigDecimal bigDecimalValue;
				if(value == null) {
					bigDecimalValue = null;
				} else {
					bigDecimalValue = NumberUtils.createBigDecimal(value.toString());
				}
				delegate.getRechercheEncaissementData().getFiltreRecherche().setMontantInf(bigDecimalValue);
			}
		};
		
		ZTextField.IZTextFieldModel montantMaxModel = new ZTextField.IZTextFieldModel() {
			
			public BigDecimal getValue() {
				return delegate.getRechercheEncaissementData().getFiltreRecherche().getMontantSup();
			}
			
			// Mirrors the minimum model but sets the upper bound (montantSup).
			public void setValue(Object value) {
				BigDecimal bigDecimalValue;
				if(value == null) {
					 bigDecimalValue = null;
				 } else {
					 bigDecimalValue = NumberUtils.createBigDecimal(value.toString());
				 }
				
				delegate.getRechercheEncaissementData().getFiltreRecherche().setMontantSup(bigDecimalValue);
			}
		};
		// Binds the two models as the lower and upper ends of one range field, passing the edit
		// format and the short decimal display format to the form builder.
		ZFormPanel fourchetteMontantPanel = ZFormPanel.buildFourchetteNumberFields("\u2264 Montant \u2264", montantMinModel, montantMaxModel, new Format[] {ZConst.FORMAT_EDIT_NUMBER}, ZConst.FORMAT_DECIMAL_COURT);
		
		return fourchetteMontantPanel;
	}

	private ZFormPanel creerDatePanel() {
		ApplicationClient appCli = (ApplicationClient) EOApplication.sharedApplication();
		// The current exercice year supplies the default ends of the date range shown when no date
		// is set.
		final Integer exer = appCli.appUserInfo().getCurrentExerciceAsInt();
		 MyAbstractDatePickerFieldModel dateDebutMdl = new MyAbstractDatePickerFieldModel() {
			 
			 public Date getValue() {
				 CktlGFCDate date = delegate.getRechercheEncaissementData().getFiltreRecherche().getDateDebut();
				 // With no start date, the field shows 1 January at 00:00:00.000 of the exercice
				 // year. That default is only displayed; the filter stays null until setValue is
				 // called.
				 return date != null ? date.getDate().toDate() : new DateTime(exer.intValue(), DateTimeConstants.JANUARY, 1, 0, 0, 0, 0).toDate();
			 }
			 
			 public void setValue(Object value) {
				 DateTime dateTime = null;
				 if(value != null) {
					 // The value is cast to a Joda LocalDate, so any other type throws
					 // ClassCastException; null clears the start date.
					 LocalDate localDate = (LocalDate) value;
					 dateTime = localDate.toDateTimeAtStartOfDay();
				 }
				 delegate.getRechercheEncaissementData().getFiltreRecherche().setDateDebut(CktlGFCDate.parseOptional(dateTime));
			 }
		 };

		 MyAbstractDatePickerFieldModel dateFinMdl = new MyAbstractDatePickerFieldModel() {
			 
			 public Date getValue() {
				 CktlGFCDate date = delegate.getRechercheEncaissementData().getFiltreRecherche().getDateFin();
				 // With no end date, the field shows 31 December at 23:59:59.999 of the exercice
				 // year, again without storing it in the filter.
				 return date != null ? date.getDate().toDate() : new DateTime(exer.intValue(), DateTimeConstants.DECEMBER, 31, 23, 59, 59, 999).toDate();
			 }
			 
			 public void setValue(Object value) {
				 DateTime dateTime = null;
				 if(value != null) {
					 LocalDate localDate = (LocalDate) value;
					 // The end date is set to 23:59:59.999 rather than midnight, so encaissements
					 // made at any time on the last chosen day still fall inside the range.
					 dateTime = localDate.toDateTime(new LocalTime(23, 59, 59, 999));
				 }
				 delegate.getRechercheEncaissementData().getFiltreRecherche().setDateFin(CktlGFCDate.parseOptional(dateTime));
			 }
		 };
		 
		 ZFormPanel fourchetteDatePanel = ZFormPanel.buildFourchetteStringDateFields("\u2264 Date \u2264",
		 	dateDebutMdl, dateFinMdl, ZConst.FORMAT_DATESHORT, ZIcon.getIconForName("7days_16"));
		
		return fourchetteDatePanel;
	}



	private ZFormPanel creerNumeroEncaissementPanel() {
		return ZFormPanel.buildLabelField("N°", new ZTextField.IZTextFieldModel() {
			public String getValue() {
				return delegate.getRechercheEncaissementData().getFiltreRecherche().getNumEnc();
			}
			public void setValue(Object value) {
				delegate.getRechercheEncaissementData().getFiltreRecherche().setNumEnc((String) value);
			}
		}, 10, -1);		
	}

	private ZFormPanel creerTiersPayeurPanel() {		
		// Starts with whatever tiers label the search data already holds; afterwards it changes
		// only through the tiers action.
		libelleTiersTextField = new JLabel(delegate.getRechercheEncaissementData().getLibelleTiersPayeur());
		libelleTiersTextField.setBorder(new CompoundBorder(BorderFactory.createEtchedBorder(), new EmptyBorder(0, 2, 0, 2)));
		// Minimum, preferred and maximum sizes are all set to 492x23 so the surrounding BoxLayout
		// neither stretches nor shrinks the label.
		final Dimension libelleTiersTextFieldSize = new Dimension(492, 23);
		libelleTiersTextField.setMinimumSize(libelleTiersTextFieldSize);
		libelleTiersTextField.setPreferredSize(libelleTiersTextFieldSize);
		libelleTiersTextField.setMaximumSize(libelleTiersTextFieldSize);
		
		tiersPayeur = ZFormPanel.buildLabelField("Tiers payeur", libelleTiersTextField);

		JButton chercherTiers = new JButton(actionSelectTiers);
		chercherTiers.setHorizontalAlignment(SwingConstants.CENTER);
		// Removing the text leaves the button showing only the action's icon, with "Tiers" as its
		// tooltip; it is fixed at 23x23 to match the label's height.
		chercherTiers.setText(null);
		chercherTiers.setPreferredSize(new Dimension(23, 23));
		chercherTiers.setMinimumSize(chercherTiers.getPreferredSize());
		chercherTiers.setMaximumSize(chercherTiers.getPreferredSize());
		chercherTiers.setFocusPainted(false);
		
		tiersPayeur.add(chercherTiers);

		return tiersPayeur;
	}


	private ZFormPanel creerModeEncaissementPanel() {
		final DefaultComboBoxModel domainesModel = new DefaultComboBoxModel();
		// The leading null entry is the "no filter" choice. The renderer shows it as a single
		// space instead of an empty string, so the row keeps its height.
		domainesModel.addElement(null);
		for (final ModeEncaissementSelectionnable mode : ModeEncaissementSelectionnable.values()) {
			domainesModel.addElement(mode);
		}
		
		final JComboBox combo = new JComboBox(domainesModel);
		final DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();
		
		combo.setRenderer(new ListCellRenderer() {
			
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				String libelle;
				if (value == null) {
					libelle = " ";
				} else {
					// Every non-null entry is a ModeEncaissementSelectionnable constant, so the
					// Enum cast holds and the shared service supplies its displayed label.
					libelle = EnumToLibelleCommonService.enumToLibelle((Enum<?>) value);
				}
				return defaultRenderer.getListCellRendererComponent(list, libelle, index, isSelected, cellHasFocus);
			}
		});
		
		// When the selection changes, JComboBox fires DESELECTED for the old item and then
		// SELECTED for the new non-null item, so the filter is briefly cleared and then set.
		// Choosing the blank entry fires only DESELECTED, which leaves the mode null.
		combo.addItemListener(new ItemListener () {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {					
					delegate.getRechercheEncaissementData().getFiltreRecherche().setModeEncaissement((ModeEncaissementSelectionnable) e.getItem());
				} else {
					delegate.getRechercheEncaissementData().getFiltreRecherche().setModeEncaissement(null);
				}
			}
		});
		
		return ZFormPanel.buildLabelField("Mode d'encaissement", combo);
		
	}


	private ZFormPanel creerSourceEncaissementPanel() {
		final DefaultComboBoxModel domainesModel = new DefaultComboBoxModel();
		// Same pattern as the mode combo: the null first entry means any source.
		domainesModel.addElement(null);
		for (final SourceEncaissement source : SourceEncaissement.values()) {
			domainesModel.addElement(source);
		}
		
		final JComboBox combo = new JComboBox(domainesModel);
		final DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();
		
		combo.setRenderer(new ListCellRenderer() {
			
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				String libelle;
				if (value == null) {
					libelle = " ";
				} else {
					libelle = EnumToLibelleCommonService.enumToLibelle((Enum<?>) value);
				}
				return defaultRenderer.getListCellRendererComponent(list, libelle, index, isSelected, cellHasFocus);
			}
		});
		
		// The DESELECTED branch clears the source, so choosing the blank entry removes the source
		// criterion.
		combo.addItemListener(new ItemListener () {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {					
					delegate.getRechercheEncaissementData().getFiltreRecherche().setSource((SourceEncaissement) e.getItem());
				} else {
					delegate.getRechercheEncaissementData().getFiltreRecherche().setSource(null);
				}
			}
		});
		
		return ZFormPanel.buildLabelField("Source", combo);
		
	}
	
	/**
	 * The bottom bar holds the close action only.
	 */
	private Component buildEncaissActionsPanel() {
		final ArrayList<Action> actions = new ArrayList<Action>();
		actions.add(actionFermeture);
		return ZKarukeraDialog.buildHorizontalButtonsFromActions(actions);
	}

	/**
	 * Adds a fixed-width invisible spacer of the given width and zero height between fields in the
	 * first row.
	 */
	private void ajouterExpacementHorizontal(JPanel panel, int largeur) {
		panel.add(Box.createRigidArea(new Dimension(largeur, 0)));
	}
	
	private Action creerActionSelectTiers() {
		final Action action = new AbstractAction() {

            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(final ActionEvent e) {
                // The delegate performs the selection and returns the label to show. Whatever it
                // returns, including null, replaces the label text as-is.
                String libelleTiers = delegate.onActionSelectionnerTiers();
                libelleTiersTextField.setText(libelleTiers);
            }
        };
		action.putValue(AbstractAction.LARGE_ICON_KEY, ZIcon.getIconForName("find_16"));
		action.putValue(AbstractAction.SHORT_DESCRIPTION, "Tiers");
		return action;
	}

	private Action creerActionRechercher() {
		final Action action = new AbstractAction() {

            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(final ActionEvent e) {
            	delegate.onActionRechercher();
            }
        };
		// Search and tiers selection share the same find icon; only this action also has a visible
		// name.
		action.putValue(AbstractAction.LARGE_ICON_KEY, ZIcon.getIconForName("find_16"));
		action.putValue(AbstractAction.NAME, "Rechercher");
		action.putValue(AbstractAction.SHORT_DESCRIPTION, "Rechercher");
		return action;
	}

	private Action creerActionFermeture() {
		final Action action = new AbstractAction() {

            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(final ActionEvent e) {
                // Closing is left to the delegate; the panel does not dispose of any window
                // itself.
                delegate.onActionFermer();
            }
        };
		action.putValue(AbstractAction.LARGE_ICON_KEY, ZIcon.getIconForName("fileclose_16"));
		action.putValue(AbstractAction.NAME, "Fermer");
		action.putValue(AbstractAction.SHORT_DESCRIPTION, "Fermer");
		return action;
	}
	
	/**
	 * Extends the list panel's delegate interface, so the single object passed to the constructor
	 * can also be handed to EncaissementListePanel.
	 */
	public interface IEncaissementRecherchePanelDelegate extends EncaissementListePanel.IEncaissementListePanelDelegate {
		void onActionFermer();
		void onActionRechercher();
		String onActionSelectionnerTiers();
		EncaissementRechercheData getRechercheEncaissementData();
	}
	
	/**
	 * Combines the text-field and date-picker model interfaces so one model can drive the date
	 * range fields. The picker's parent window is the dialog returned by getMyDialog.
	 */
	private abstract class MyAbstractDatePickerFieldModel implements ZTextField.IZTextFieldModel, ZDatePickerField.IZDatePickerFieldModel {

		@Override
		public Window getParentWindow() {
			return getMyDialog();
		}	

	}
}
