package org.zalmerix.gfc.app.compta.client.common.ui;

/**
 * Contract for UI components that build their widgets and refresh their data.
 */
public interface ZIUIComponent {

    void initGUI();

    /** mise à jour des données */
    void updateData() throws Exception;

}
