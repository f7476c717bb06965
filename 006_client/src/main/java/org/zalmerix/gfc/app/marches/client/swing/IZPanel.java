package org.zalmerix.gfc.app.marches.client.swing;

/**
 * Interface commune sur tous les panels de l'application.
 *
 */
public interface IZPanel {

    // Juste un marquage de l'interface.
}
