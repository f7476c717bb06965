/*
 * Builds the Swing pieces of a search form: a date range, an amount range, a management-code
 * combo, an operation picker, an account picker, a third-party picker and a padded table cell
 * renderer. Each builder takes small getter/setter callbacks, so a panel reads and writes values
 * that live in the caller's own object without knowing its type. Field models call the getter when
 * the panel refreshes and the setter when the user edits. Picker buttons open a selection dialog,
 * push the choice through the setters, then call updateData on the panel so its label re-reads
 * through the getter.
 */
package org.zalmerix.gfc.app.compta.client.rapprochements.ui;

import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.text.Format;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang3.math.NumberUtils;
import org.zalmerix.application.client.swing.renderer.BeanDefaultTexteTableCellRenderer;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.date.CktlGFCDate;
import org.zalmerix.fwkcktlgfccompta.client.metier.EOGrhumPersonne;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ui.PersonneSrchDialog;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ZListModel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.IZDataCompModel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZLookupPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZComboBox;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZDatePickerField;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZLabel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;
import org.zalmerix.zutil.client.wo.ZEOComboBoxModel;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ctrl.AccordsContratSelectCtrl;
import org.zalmerix.gfc.app.compta.client.finders.EOGrhumPersonneFinder;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaGestion;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaVcptOpeOperation;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZLookupButton;
import org.zalmerix.gfc.app.compta.common.zutil.ZStringUtil;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Méthodes utilitaires pour construire des composants Swing.
 *
 */
final class FormHelper {

    /**
     * Used by the picker actions and the account lookup listener, which log failures instead of
     * letting them reach Swing's event thread.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(FormHelper.class);

    /**
     * Only static factories; no instance is ever needed.
     */
    private FormHelper() {
    }

    /**
     * The caption is wrapped as "≤ label ≤" so it reads as start ≤ label ≤ end across the two date
     * fields.
     */
    public static ZFormPanel creerFourchetteDatePanel(
        final String label,
        final DateSetterFunctionalInterface dateDebutSetter,
        final DateGetterFunctionalInterface dateDebutGetter,
        final DateSetterFunctionalInterface dateFinSetter,
        final DateGetterFunctionalInterface dateFinGetter,
        final Window parentWindow
    ) {
        // The cast assumes the shared application is the compta client; the exercise is captured
        // once here, so both models keep this year even if the current exercise changes later.
        final ApplicationClient appCli = (ApplicationClient) EOApplication.sharedApplication();
        final Integer exer = appCli.appUserInfo().getCurrentExerciceAsInt();

        final MyAbstractDatePickerFieldModel dateDebutMdl = new MyAbstractDatePickerFieldModel(parentWindow) {
            // When the caller holds no start date, the field shows the first of January of the
            // exercise year, but nothing is written back, so the caller still holds null until the
            // user picks a date.
            public LocalDate getValue() {
                CktlGFCDate date = dateDebutGetter.getDate();
                if (null == date) {
                    date = CktlGFCDate.premierJanvier(exer);
                }
                return date.getDate().toLocalDate();
            }

            public void setValue(Object value) {
                DateTime dateTime = null;

                // A null value clears the bound; any non-null value must be a LocalDate or the
                // cast throws ClassCastException.
                if (value != null) {
                    final LocalDate localDate = (LocalDate) value;
                    // Midnight at the start of the day, so a range test on the start includes the
                    // whole first day.
                    dateTime = localDate.toDateTimeAtStartOfDay();
                }
                dateDebutSetter.setDate(CktlGFCDate.parseOptional(dateTime));
            }
        };
        // Same pattern as the start model, with the last day of the exercise year as the displayed
        // fallback.
        final MyAbstractDatePickerFieldModel dateFinMdl = new MyAbstractDatePickerFieldModel(parentWindow) {
            public LocalDate getValue() {
                CktlGFCDate date = dateFinGetter.getDate();
                if (null == date) {
                    date = CktlGFCDate.dernierJourAnnee(exer);
                }
                return date.getDate().toLocalDate();
            }

            public void setValue(Object value) {
                DateTime dateTime = null;

                if (value != null) {
                    final LocalDate localDate = (LocalDate) value;
                    // The end bound is set to 23:59:59.999 so that a comparison on full timestamps
                    // still includes every moment of the last chosen day.
                    dateTime = localDate.toDateTime(new LocalTime(23, 59, 59, 999));
                }
                dateFinSetter.setDate(CktlGFCDate.parseOptional(dateTime));
            }
        };

        final ZFormPanel datePanel = ZFormPanel.buildFourchetteStringDateFields(
            "≤ " + label + " ≤",
            dateDebutMdl,
            dateFinMdl,
            ZConst.FORMAT_DATESHORT,
            ZIcon.getIconForName("7days_16"));

        return  datePanel;
    }

    /**
     * Shared base for both date models: holds the window the picker popup is attached to, while
     * each subclass supplies getValue and setValue.
     */
    private abstract static class MyAbstractDatePickerFieldModel
        implements ZTextField.IZTextFieldModel, ZDatePickerField.IZDatePickerFieldModel {

        private final Window parentWindow;

        MyAbstractDatePickerFieldModel(final Window parentWindow) {
            this.parentWindow = parentWindow;
        }

        public Window getParentWindow() {
            return parentWindow;
        }
    }

    /**
     * Amount range built the same way as the date range, but with no default: the fields show
     * whatever the getters return.
     */
    public static ZFormPanel creerFourchetteMontantPanel(
        final String label,
        final MontantSetterFunctionalInterface montantMinSetter,
        final MontantGetterFunctionalInterface montantMinGetter,
        final MontantSetterFunctionalInterface montantMaxSetter,
        final MontantGetterFunctionalInterface montantMaxGetter
    ) {
        final ZTextField.IZTextFieldModel montantMinModel = new ZTextField.IZTextFieldModel() {
            public BigDecimal getValue() {
                return montantMinGetter.getMontant();
            }
            public void setValue(Object value) {
                final BigDecimal bigDecimalValue;
                // An empty field arrives as null and clears the bound in the caller.
                if (value == null) {
                    bigDecimalValue = null;
                }
                else {
                    // Going through toString accepts both a Number already parsed by the field and
                    // raw text; text that is not a valid number makes NumberUtils throw
                    // NumberFormatException, which reaches whoever called setValue.
                    bigDecimalValue = NumberUtils.createBigDecimal(value.toString());
                }
                montantMinSetter.setMontant(bigDecimalValue);
            }
        };
        final ZTextField.IZTextFieldModel montantMaxModel = new ZTextField.IZTextFieldModel() {
            public BigDecimal getValue() {
                return montantMaxGetter.getMontant();
            }
            public void setValue(Object value) {
                final BigDecimal bigDecimalValue;
                if (value == null) {
                    bigDecimalValue = null;
                }
                else {
                    bigDecimalValue = NumberUtils.createBigDecimal(value.toString());
                }
                montantMaxSetter.setMontant(bigDecimalValue);
            }
        };
        // The first array holds the format(s) used to read typed input, the last argument the
        // format passed for display.
        final ZFormPanel montantPanel = ZFormPanel.buildFourchetteNumberFields(
            "≤ " + label + " ≤",
            montantMinModel,
            montantMaxModel,
            new Format[]{ZConst.FORMAT_EDIT_NUMBER},
            ZConst.FORMAT_DECIMAL_COURT
        );

        return montantPanel;
    }

    /**
     * The combo lists the given gestion entities by their gesCode attribute and writes the chosen
     * code, not the entity, back through the setter.
     */
    public static ZFormPanel creerComboGesCodePanel(
        final String label,
        final List<EOComptaGestion> gesCodes,
        final GesCodeSetterFunctionalInterface setter,
        final GesCodeGetterFunctionalInterface getter
    ) {
        // Code gestion
        final ZComboBox gestionComboBox = new ZComboBox(
            new IZDataCompModel() {
                public void setValue(Object value) {
                    // The combo is expected to hand back the code as a String; the cast fails
                    // otherwise.
                    setter.setGesCode((String)value);
                }
                public Object getValue() {
                    return getter.getGesCode();
                }
            },
            new ZEOComboBoxModel(new NSArray(gesCodes), "gesCode", null, null));

        // A plain panel is used here instead of buildLabelField, so the combo must also be
        // registered by hand below.
        final ZFormPanel gesCodePanel = new ZFormPanel();
        final JLabel codeGestionLabel = new JLabel(label);
        gesCodePanel.add(codeGestionLabel);
        gesCodePanel.add(gestionComboBox);

        // Adding the combo to the list returned by getMyFields, besides adding it as a child,
        // makes it one of the fields this panel tracks.
        final List<java.awt.Component> titreGesCodePanelFields = gesCodePanel.getMyFields();
        titreGesCodePanelFields.add(gestionComboBox);

        return gesCodePanel;
    }

    /**
     * Shows the chosen operation number as a read-only label next to a search button; the
     * operation id is only written, never shown.
     */
    public static ZFormPanel creerOperationSelectionPanel(
        final String label,
        final OpeNumSetterFunctionalInterface opeNumSetter,
        final OpeNumGetterFunctionalInterface opeNumGetter,
        final OpeIdSetterFunctionalInterface opeIdSetter,
        final Window parentWindow
    ) {
        final ZLabel operationLabel = new ZLabel(new AbstractLabelDataCompModel() {
            public Object getValue() {
                return opeNumGetter.getNumeroOperation();
            }
        });
        // Etched frame with two pixels of side padding; min, preferred and max are all 200x23 so
        // the label keeps its width whatever the length of the number.
        operationLabel.setBorder(new CompoundBorder(BorderFactory.createEtchedBorder(), new EmptyBorder(0, 2, 0, 2)));
        final Dimension libelleOperationTextFieldSize = new Dimension(200, 23);
        operationLabel.setMinimumSize(libelleOperationTextFieldSize);
        operationLabel.setPreferredSize(libelleOperationTextFieldSize);
        operationLabel.setMaximumSize(libelleOperationTextFieldSize);
        final ZFormPanel operationPanel= ZFormPanel.buildLabelField(label, operationLabel);
        // The action receives the panel itself so it can refresh the label after a selection.
        final JButton chercherOperation = new JButton(creerActionSelectionOperation(
            parentWindow,
            operationPanel,
            opeIdSetter,
            opeNumSetter));
        chercherOperation.setHorizontalAlignment(SwingConstants.CENTER);
        // Removing the text leaves only the icon; the fixed 23x23 square matches the label height.
        chercherOperation.setText(null);
        chercherOperation.setPreferredSize(new Dimension(23, 23));
        chercherOperation.setMinimumSize(chercherOperation.getPreferredSize());
        chercherOperation.setMaximumSize(chercherOperation.getPreferredSize());
        chercherOperation.setFocusPainted(false);
        operationPanel.add(chercherOperation);

        return operationPanel;
    }

    /**
     * Builds the action behind the operation search button; the id and number setters are both
     * called, id first, only when the dialog returns 1.
     */
    private static Action creerActionSelectionOperation(
        final Window parentWindow,
        final ZFormPanel operationPanel,
        final OpeIdSetterFunctionalInterface idSetter,
        final OpeNumSetterFunctionalInterface numSetter
    ) {
        final Action action = new AbstractAction() {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // A fresh editing context per click keeps the dialog's fetches apart from any
                    // context the caller holds.
                    final AccordsContratSelectCtrl accordsContratSelectCtrl = new AccordsContratSelectCtrl(new EOEditingContext());
                    int mr = accordsContratSelectCtrl.openDialog(parentWindow, true);
                    // Only a return of 1 changes the caller's values; any other result leaves them
                    // as they were.
                    if (mr == 1) {
                        EOComptaVcptOpeOperation selectedOperation = accordsContratSelectCtrl.getSelectedAccordsContrat();
                        idSetter.setIdOperation(selectedOperation.idOpeOperation());
                        numSetter.setNumeroOperation(selectedOperation.numero());
                    }
                    // Runs whatever the dialog returned, so the label always reflects the caller's
                    // current number afterwards.
                    operationPanel.updateData();
                }
                catch (Exception ex) {
                    LOGGER.error(ex.getMessage(), ex);
                }
            }
        };
        // JButton shows LARGE_ICON_KEY as its icon and SHORT_DESCRIPTION as its tooltip.
        action.putValue(AbstractAction.LARGE_ICON_KEY, ZIcon.getIconForName("find_16"));
        action.putValue(AbstractAction.SHORT_DESCRIPTION, "Opération");

        return action;
    }

    /**
     * Editable account-number text field with a lookup button beside it; the panel caption is the
     * fixed text "Imputation tiers" and the label argument is not shown.
     */
    public static ZFormPanel creerPcoNumSelectionPanel(
            final String label,
            final List<EOComptaPlanComptableExer> pcoNums,
            final PcoNumSetterFunctionalInterface setter,
            final PcoNumGetterFunctionalInterface getter,
            final Window parentWindow
    ) {
        // Compte PCO d'imputation tiers
        final ZTextField titreImputationTiersTextField = new ZTextField(new ZTextField.IZTextFieldModel() {
            // Typed text goes straight to the setter as a String, without any check against the
            // given account list.
            public void setValue(Object value) {
                setter.setPcoNum((String)value);
            }

            public Object getValue() {
                return getter.getPcoNum();
            }
        });
        // Fifteen columns match the fifteen characters to which account numbers are padded in the
        // lookup list.
        titreImputationTiersTextField.getMyTexfield().setColumns(15);
        final ZFormPanel imputationTiersPanel = ZFormPanel.buildLabelField("Imputation tiers", titreImputationTiersTextField);

        // Bouton de sélection d'un PCO_NUM
        final ZLookupButton chercherImputationTiers = buildPcoNumSelectButton(pcoNums, setter, imputationTiersPanel, parentWindow);
        // initGUI and updateData run before sizing so the button is fully built when its size is
        // fixed.
        chercherImputationTiers.initGUI();
        chercherImputationTiers.updateData();
        // The button is made square, with each side equal to the preferred height of the text
        // field, so it lines up with it.
        final int buttonSize = titreImputationTiersTextField.getMyTexfield().getPreferredSize().height;
        chercherImputationTiers.setMinimumSize(new Dimension(buttonSize, buttonSize));
        chercherImputationTiers.setMaximumSize(new Dimension(buttonSize, buttonSize));
        chercherImputationTiers.setPreferredSize(new Dimension(buttonSize, buttonSize));
        imputationTiersPanel.add(chercherImputationTiers);

        return imputationTiersPanel;
    }

    /**
     * Lookup button whose list shows one line per account and that writes back only the bare
     * account number.
     */
    private static ZLookupButton buildPcoNumSelectButton(
        final List<EOComptaPlanComptableExer> pcoNums,
        final PcoNumSetterFunctionalInterface setter,
        final ZFormPanel panel,
        final Window parentWindow
    ) {
        // LinkedHashMap keeps the order of the given list; each key is the account number extended
        // with spaces to 15 characters, a space, then the label, so numbers line up in a column,
        // and two accounts with the same key leave only the later one.
        final Map<String, EOComptaPlanComptableExer> planComptableValidesByLibelle = new LinkedHashMap<String, EOComptaPlanComptableExer>();
        for (final EOComptaPlanComptableExer comptaPlanComptableExer : pcoNums) {
            planComptableValidesByLibelle.put(
                    ZStringUtil.extendWithChars(comptaPlanComptableExer.pcoNum(), " ", 15, false) + " " + comptaPlanComptableExer.pcoLibelle(),
                    comptaPlanComptableExer
            );
        }

        ZLookupButton.IZLookupButtonModel lookupButtonModel = new ZLookupButton.IZLookupButtonModel() {
            // Returns the live key set of the map, not a copy.
            public Collection<String> getDatas() {
                return planComptableValidesByLibelle.keySet();
            }

            public String getActionDescription() {
                return "Sélectionner un compte";
            }

            public ImageIcon getIcon() {
                return ZIcon.getIconForName("find_16");
            }

            public Window getMyWindow() {
                return parentWindow;
            }

            public String getTitle() {
                return "Sélectionnez un compte";
            }

            // Size requested for the selection window: 300 wide, 420 high.
            public Dimension getPreferredSize() {
                return new Dimension(300, 420);
            }
        };

        ZLookupButton.IZLookupButtonListener lookupButtonListener = new ZLookupButton.IZLookupButtonListener() {
            // The chosen value is a display line; mapping it back through the map yields the
            // entity, whose bare account number is what the setter receives.
            public void setNewValue(Object value) {
                String pcoNum = (String)value;
                setter.setPcoNum(planComptableValidesByLibelle.get(pcoNum).pcoNum());
                // Refreshing the panel makes the text field show the new number; a failure there
                // is logged, the number stays set.
                try {
                    panel.updateData();
                } catch (Exception e) {
                    LOGGER.error(e.getMessage(), e);
                }
            }

            // Typing and double-click need no handling; selection arrives only through
            // setNewValue.
            public void onTextHasChanged() {
            }

            public void onDbClick() {
            }
        };

        return new ZLookupButton(lookupButtonModel, lookupButtonListener);
    }

    /**
     * Builds a filterable lookup panel over the same display lines as the lookup button, one per
     * account in list order.
     */
    public static ZLookupPanel creerPcoNumSelectionLookupPanel(
            final String label,
            final List<EOComptaPlanComptableExer> pcoNums,
            final PcoNumSetterFunctionalInterface setter,
            final PcoNumGetterFunctionalInterface getter,
            final Window parentWindow) {

        // Same key rule as in buildPcoNumSelectButton: account number extended with spaces to 15
        // characters, a space, then the label.
        final Map<String, EOComptaPlanComptableExer> planComptableValidesByLibelle = new LinkedHashMap<String, EOComptaPlanComptableExer>();
        for (final EOComptaPlanComptableExer comptaPlanComptableExer : pcoNums) {
            planComptableValidesByLibelle.put(
                    ZStringUtil.extendWithChars(comptaPlanComptableExer.pcoNum(), " ", 15, false) + " " + comptaPlanComptableExer.pcoLibelle(),
                    comptaPlanComptableExer
            );
        }

        ZLookupPanel.IZLookupPanelModel lookupPanelModel = new ZLookupPanel.IZLookupPanelModel() {
            public String getTitle() {
                return "Sélectionner un compte";
            }

            public Collection<?> getDatas() {
                return planComptableValidesByLibelle.keySet();
            }

            // One list model per panel model; filter forwards the typed text to it.
            private final ZListModel dataModel = new ZListModel();

            public ZListModel getDataModel() {
                return dataModel;
            }

            public void filter(String text) {
                getDataModel().setFilterText(text);
            }
        };

        // Both events are ignored, so this panel handles no typing or double-click itself.
        ZLookupPanel.IZLookupPanelListener lookupPanelListener = new ZLookupPanel.IZLookupPanelListener() {
            public void onTextHasChanged() {
            }

            public void onDbClick() {
            }
        };

        ZLookupPanel lookupPanel = new ZLookupPanel(lookupPanelModel, lookupPanelListener);

        return lookupPanel;
    }

    /**
     * Same layout as the operation picker: fixed-size read-only label showing the person's name,
     * plus a square search button.
     */
    public static ZFormPanel creerTiersPanel(
            final String label,
            final LibellePersonneSetterFunctionalInterface libelleSetter,
            final LibellePersonneGetterFunctionalInterface libelleGetter,
            final IdPersonneSetterFunctionalInterface idSetter,
            final MyDialogGetterFunctionalInterface dialogGetter) {

        final ZLabel titreDebiteurLabel = new ZLabel(new AbstractLabelDataCompModel() {
            public Object getValue() {
                return libelleGetter.getLibellePersonne();
            }
        });
        titreDebiteurLabel.setBorder(new CompoundBorder(BorderFactory.createEtchedBorder(), new EmptyBorder(0, 2, 0, 2)));
        final Dimension libelleTiersLabelSize = new Dimension(200, 23);
        titreDebiteurLabel.setMinimumSize(libelleTiersLabelSize);
        titreDebiteurLabel.setPreferredSize(libelleTiersLabelSize);
        titreDebiteurLabel.setMaximumSize(libelleTiersLabelSize);
        final ZFormPanel tiersPanel = ZFormPanel.buildLabelField(label, titreDebiteurLabel);

        // The action gets the panel so it can refresh the name label after a choice.
        final JButton chercherTiers = new JButton(creerActionSelectionnerTiers(
            libelleSetter,
            idSetter, 
            tiersPanel, 
            dialogGetter));
        chercherTiers.setHorizontalAlignment(SwingConstants.CENTER);
        chercherTiers.setText(null);
        chercherTiers.setPreferredSize(new Dimension(23, 23));
        chercherTiers.setMinimumSize(chercherTiers.getPreferredSize());
        chercherTiers.setMaximumSize(chercherTiers.getPreferredSize());
        chercherTiers.setFocusPainted(false);
        tiersPanel.add(chercherTiers);

        return tiersPanel;
    }

    /**
     * Builds the action behind the third-party search button; it sets or clears the name and id
     * together, so the two never disagree after a validated dialog.
     */
    private static Action creerActionSelectionnerTiers(
        final LibellePersonneSetterFunctionalInterface libelleSetter,
        final IdPersonneSetterFunctionalInterface idSetter,
        final ZFormPanel panel,
        final MyDialogGetterFunctionalInterface dialogGetter
    ) {
        final Action action = new AbstractAction() {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // The owning dialog is fetched through the getter at click time, not when the
                    // panel is built.
                    final PersonneSrchDialog personneSrchDialog = new PersonneSrchDialog(
                        dialogGetter.getMyDialog(),
                        "Sélection d'un client",
                        new EOEditingContext(),
                        new PersonneSrchDialog.IPersonneSrchDialogDelegate() {
                            // Each search asks EOGrhumPersonneFinder for debtors matching the
                            // typed filter in the dialog's own editing context.
                            public NSArray<EOGrhumPersonne> getData(EOEditingContext editingContext, String filter) {
                                return EOGrhumPersonneFinder.fetchDebiteurs(editingContext, filter, true);
                            }
                        });

                    // Only a return of 1 touches the caller's values.
                    if (personneSrchDialog.open() == 1) {
                        try {
                            final EOGrhumPersonne tiers = (EOGrhumPersonne) personneSrchDialog.getSelectedEOObject();
                            // A validated dialog with nothing selected clears both the name and
                            // the id.
                            if (tiers != null) {
                                libelleSetter.setLibellePersonne(tiers.getNomAndPrenom());
                                // The person id is converted with longValue to fit the Long
                                // setter.
                                idSetter.setIdPersonne(tiers.persId().longValue());
                            }
                            else {
                                libelleSetter.setLibellePersonne(null);
                                idSetter.setIdPersonne(null);
                            }
                            // Refresh runs only after a validated choice, so the label then shows
                            // the new name or nothing.
                            panel.updateData();
                        }
                        catch (Exception ex) {
                            LOGGER.error(ex.getMessage(), ex);
                        }
                    }
                    // Reached after a validated or cancelled dialog; if building or opening the
                    // dialog throws, this is skipped and the error is only logged.
                    personneSrchDialog.dispose();
                }
                catch (Exception ex) {
                    LOGGER.error(ex.getMessage(), ex);
                }
            }
        };
        action.putValue(AbstractAction.LARGE_ICON_KEY, ZIcon.getIconForName("find_16"));
        action.putValue(AbstractAction.SHORT_DESCRIPTION, "Tiers");

        return action;
    }

    /**
     * Read-only model for labels: setValue throws, so any attempt to write through a label fails
     * at once instead of being silently dropped.
     */
    private abstract static class AbstractLabelDataCompModel implements IZDataCompModel {

        public void setValue(Object value) {
            throw new UnsupportedOperationException("Pas de setValue() sur les labels");
        }

    }

    /**
     * Wraps the default text renderer so every cell gets empty padding, e.g. margins 2 and 4 give
     * 2 pixels above and below and 4 on each side.
     */
    public static TableCellRenderer getBeanDefaultTexteTableCellRendererWithMargin(
        final int verticalMargin,
        final int horizontalMargin
    ) {
        return new BeanDefaultTexteTableCellRenderer() {
            private static final long serialVersionUID = 1L;

            public Component getTableCellRendererComponent(
                final JTable table, final Object value, final boolean isSelected,
                final boolean hasFocus, final int row, final int column
            ) {
                JComponent component = (JComponent)super.getTableCellRendererComponent(
                        table, value, isSelected, hasFocus, row, column);

                // The border already set by the parent renderer stays as the outer border, with
                // the padding inside it, so selection or focus borders are still drawn.
                component.setBorder(new CompoundBorder(
                    component.getBorder(),
                    new EmptyBorder(verticalMargin, horizontalMargin, verticalMargin, horizontalMargin)));

                return component;
            }
        };
    }

    /**
     * Each callback interface below has a single method, so a caller can pass a lambda or method
     * reference bound to its own field.
     */
    public interface IdPersonneSetterFunctionalInterface {
        void setIdPersonne(Long idPersonne);
    }

    public interface LibellePersonneGetterFunctionalInterface {
        String getLibellePersonne();
    }

    public interface LibellePersonneSetterFunctionalInterface {
        void setLibellePersonne(String libellePersonne);
    }

    /**
     * Account number as a bare string, without the padding and label used in the lookup lists.
     */
    public interface PcoNumGetterFunctionalInterface {
        String getPcoNum();
    }

    public interface PcoNumSetterFunctionalInterface {
        void setPcoNum(String pcoNum);
    }

    public interface OpeIdSetterFunctionalInterface {
        void setIdOperation(Long idOperation);
    }

    public interface OpeNumSetterFunctionalInterface {
        void setNumeroOperation(String numeroOperation);
    }

    public interface OpeNumGetterFunctionalInterface {
        String getNumeroOperation();
    }

    public interface GesCodeGetterFunctionalInterface {
        String getGesCode();
    }

    public interface GesCodeSetterFunctionalInterface {
        void setGesCode(String gesCode);
    }

    public interface MontantGetterFunctionalInterface {
        BigDecimal getMontant();
    }

    public interface MontantSetterFunctionalInterface {
        void setMontant(BigDecimal montant);
    }

    /**
     * A null date from this getter makes the date range show the exercise bounds.
     */
    public interface DateGetterFunctionalInterface {
        CktlGFCDate getDate();
    }

    public interface DateSetterFunctionalInterface {
        void setDate(CktlGFCDate date);
    }

    /**
     * Supplies the owner for the third-party search dialog each time the button is clicked.
     */
    public interface MyDialogGetterFunctionalInterface {
        ZKarukeraDialog getMyDialog();
    }

}
