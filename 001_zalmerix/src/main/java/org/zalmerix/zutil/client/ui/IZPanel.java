package org.zalmerix.zutil.client.ui;

/**
 * Interface commune sur tous les panels de l'application.
 *
 */
public interface IZPanel {

    // Juste un marquage de l'interface.
}
