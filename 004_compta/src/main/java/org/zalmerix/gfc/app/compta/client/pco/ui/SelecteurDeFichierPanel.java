/*
 * Panel that embeds a file chooser limited to Excel files and replaces the chooser's own buttons
 * with Select and Cancel. The chosen file is passed to the Consumer given at construction, and
 * Cancel runs the Runnable. selectedFile follows the chooser's current file, and openButton is
 * enabled when a file is selected and disabled when the selection is cleared. Approving in the
 * chooser hands the file over at once, without pressing Select.
 */
package org.zalmerix.gfc.app.compta.client.pco.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.function.Consumer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.zalmerix.gfc.app.compta.client.ZIcon;

public class SelecteurDeFichierPanel extends JPanel {

    private final Consumer<File> onFichierSelection;
    private final Runnable onCancelClick;
    private final JButton openButton;

    /**
     * The chooser's current candidate; null while nothing is selected.
     */
    private File selectedFile = null;

    public SelecteurDeFichierPanel(Consumer<File> onFichierSelection, Runnable onCancelClick) {
        this.onFichierSelection = onFichierSelection;
        this.onCancelClick = onCancelClick;
        setLayout(new BorderLayout());
        JLabel explicationLabel = new JLabel("<html><b>Sélectionnez le fichier Excel contenant le plan de compte de référence :</b></html>");
        add(explicationLabel, BorderLayout.NORTH);
        JFileChooser selecteurDeFichier = creerSelecteurDeFichier();
        selecteurDeFichier.addActionListener((event) -> {
            // "ApproveSelection" is the chooser's approve command, fired for example on a
            // double-click. Any other command clears the selection and disables Select.
            if ("ApproveSelection".equals(event.getActionCommand())) {
                changeSelectedFile(selecteurDeFichier.getSelectedFile(), true);
            } else {
                changeSelectedFile(null, false);
            }
        });
        // Selecting a file without approving it only enables Select. It does not hand the file
        // over.
        selecteurDeFichier.addPropertyChangeListener(
                JFileChooser.SELECTED_FILE_CHANGED_PROPERTY,
                event -> changeSelectedFile(selecteurDeFichier.getSelectedFile(), false)
        );
        add(selecteurDeFichier, BorderLayout.CENTER);
        JPanel buttonPanel = new JPanel();
        openButton = new JButton(buildSelectionnerAction());
        // Disabled until the chooser reports a selected file.
        openButton.setEnabled(false);
        buttonPanel.add(openButton);
        JButton cancelButton = new JButton(buildCancelAction());
        buttonPanel.add(cancelButton);
        add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Three cases: a file with closeWindow delivers it at once, a file without closeWindow enables
     * Select, and null disables Select.
     */
    private void changeSelectedFile(File newSelectedFile, boolean closeWindow) {
        selectedFile = newSelectedFile;
        if (selectedFile != null) {
            if (closeWindow) {
                onOkClick();
            } else {
                openButton.setEnabled(true);
            }
        } else {
            openButton.setEnabled(false);
        }
    }

    private JFileChooser creerSelecteurDeFichier() {
        FileNameExtensionFilter filterXls = new FileNameExtensionFilter(
                "Fichiers Excel",
                "xls", "xlsx", "xlsm"
        );
        JFileChooser fileChooser = new JFileChooser();
        // A null directory makes the chooser start in the user's default directory.
        fileChooser.setCurrentDirectory(null);
        // Removing the "All files" filter leaves xls, xlsx and xlsm files as the only ones listed.
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.setFileFilter(filterXls);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.setMultiSelectionEnabled(false);
        // The chooser's own approve and cancel buttons are hidden in favour of this panel's
        // buttons, though approving inside the chooser still fires its action listener.
        fileChooser.setControlButtonsAreShown(false);
        return fileChooser;
    }

    private Action buildSelectionnerAction() {
        Action actionOk = new AbstractAction("Sélectionner") {
            @Override
            public void actionPerformed(ActionEvent e) {
                onOkClick();
            }
        };
        actionOk.putValue(Action.SMALL_ICON, ZIcon.getIconForName("button_ok_16"));
        return actionOk;
    }

    private Action buildCancelAction() {
        Action actionCancel = new AbstractAction("Annuler") {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The selection is cleared before the callback runs.
                selectedFile = null;
                onCancelClick.run();
            }
        };
        actionCancel.putValue(Action.SMALL_ICON, ZIcon.getIconForName("button_cancel_16"));
        return actionCancel;
    }

    private void onOkClick() {
        // Passes the current selection to the consumer. The panel itself takes no further step,
        // and any closing is left to the receiver.
        onFichierSelection.accept(selectedFile);
    }

}
