/*
 * Table of exercises with an editable "Autorisé" check column for a user's function, driven by the
 * model interface at the bottom. The constructor registers the two columns in colsMap, builds a
 * hidden comment banner and runs initGUI, which adds the banner above the table. It then attaches
 * a popup with check-all and uncheck-all actions. On each updateData the base table refreshes
 * first, and then the model decides whether to show the banner saying the function allows no
 * per-exercise restriction. setColsMapEditable lets callers lock or unlock the check column.
 */
package org.zalmerix.gfc.app.admin.client.utilisateurs.ui;

import java.awt.BorderLayout;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JPopupMenu;

import org.zalmerix.gfc.app.admin.client.ZConst;
import org.zalmerix.gfc.app.admin.client.ZIcon;
import org.zalmerix.zutil.client.ui.ZCommentPanel;
import org.zalmerix.zutil.client.wo.table.IZEOTableCellRenderer;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumnDico;
import org.zalmerix.zutil.client.wo.table.ZTablePanel;

public class UtilisateurFonctExerciceTablePanel extends ZTablePanel {

    private static final long serialVersionUID = 1L;

    private static final String AUTORISE_KEY = "autorise";
    private static final String EXE_EXERCICE_KEY = "exeExercice";
    private static final String AUTORISE_LIB = "Autorisé";
    private static final String EXE_EXERCICE_LIB = "Exercice";
    private static final String MSG_COMMENT = "Cette fonction ne permet pas de restriction par exercice.";

    private final IUtilisateurFonctExerciceTableMdl myCtrl;
    private final JPopupMenu myPopupMenu;
    private final ZCommentPanel commentPanel;

    public UtilisateurFonctExerciceTablePanel(IUtilisateurFonctExerciceTableMdl listener) {
        super(listener);
        myCtrl = listener;

        // The check column is built on the map from checkValues rather than on a key path; 80 is
        // the width given at construction, and it is then set to a preferred width of 75 below.
        ZEOTableModelColumnDico autoriseColumn = new ZEOTableModelColumnDico(myDisplayGroup, AUTORISE_LIB, 80, myCtrl.checkValues());
        autoriseColumn.setColumnClass(Boolean.class);
        autoriseColumn.setResizable(false);
        autoriseColumn.setEditable(true);
        // Edits to the checkbox go through the model's modifier and are drawn by the model's
        // renderer, so what a click changes is decided in the model.
        autoriseColumn.setMyModifier(myCtrl.checkFonctionExerciceModifier());
        autoriseColumn.setPreferredWidth(75);
        autoriseColumn.setTableCellRenderer(myCtrl.getUtilisateurFonctExerciceCocheCellRenderer());
        // Plain column reading the exeExercice key of each displayed row.
        ZEOTableModelColumn exeExerciceColumn = new ZEOTableModelColumn(myDisplayGroup, EXE_EXERCICE_KEY, EXE_EXERCICE_LIB);
        colsMap.put(AUTORISE_KEY, autoriseColumn);
        colsMap.put(EXE_EXERCICE_KEY, exeExerciceColumn);

        // Created before initGUI because the overridden initGUI adds it to the layout; it stays
        // hidden until updateData asks the model.
        commentPanel = new ZCommentPanel(null, MSG_COMMENT, ZIcon.getIconForName("info_16"), ZConst.BGCOLOR_YELLOW, null, BorderLayout.WEST);
        commentPanel.setVisible(false);

        initGUI();

        myPopupMenu = new JPopupMenu();
        myPopupMenu.add(myCtrl.actionCheckAll());
        myPopupMenu.add(myCtrl.actionUncheckAll());
        myPopupMenu.addSeparator();
        // The menu holds check-all, uncheck-all and a trailing separator.
        myEOTable.setPopup(myPopupMenu);
    }

    @Override
    public void initGUI() {
        super.initGUI();
        add(commentPanel, BorderLayout.NORTH);
    }

    @Override
    public void updateData() throws Exception {
        super.updateData();
        // Le panneau de commentaire s'affiche selon le modèle
        commentPanel.setVisible(myCtrl.wantShowCommentPanel());

    }

    /**
     * On gere l'edition de la colonne des autorisations
     *
     */
    public void setColsMapEditable(boolean editable) {
        // The cast relies on the constructor having stored a ZEOTableModelColumnDico under
        // AUTORISE_KEY; the exercise column's editability is left unchanged.
        ZEOTableModelColumnDico autoriseColumn = (ZEOTableModelColumnDico) colsMap.get(AUTORISE_KEY);
        autoriseColumn.setEditable(editable);
    }

    public interface IUtilisateurFonctExerciceTableMdl extends ZTablePanel.IZTablePanelMdl {
        void changeEditMode(boolean editMode);

        boolean wantShowCommentPanel();

        Action actionCheckAll();

        Action actionUncheckAll();

        void onCheck();

        Map checkValues();

        ZEOTableModelColumn.Modifier checkFonctionExerciceModifier();

        IZEOTableCellRenderer getUtilisateurFonctExerciceCocheCellRenderer();
    }

}
