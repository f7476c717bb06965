/*
 * Shows three logs in tabs. The first is what the client wrote to its standard output and error
 * since journaliserClient was called, held in one static in-memory buffer. The other two are the
 * server's output and error logs, fetched through ServerProxy with the application's editing
 * context. The constructor builds the window, loads the three texts once and shows it. "Vider"
 * resets the client buffer, asks the server to clean its logs, then reloads all three texts.
 * Output written before journaliserClient runs is never captured.
 */
package org.zalmerix.gfc.app.marches.client.utilities;

import static org.zalmerix.gfc.app.marches.client.utilities.CocktailUtilities.boutons;

import com.webobjects.eocontrol.EOEditingContext;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

import org.apache.commons.io.output.TeeOutputStream;
import org.zalmerix.gfc.app.marches.client.ApplicationClient;
import org.zalmerix.gfc.app.marches.client.ServerProxy;

/**
 * Fenetre des messages du client (ce qu'il ecrit sur ses sorties standard et d'erreur depuis
 * {@link #journaliserClient()}) et du serveur (ses journaux de sortie et d'erreurs). Vider efface les trois.
 */
public class XLogs extends JFrame {

	private static final long serialVersionUID = 1L;
	/**
	 * Static, so it collects output for the whole client run and keeps it after a window closes;
	 * it only shrinks when Vider resets it.
	 */
	private static final ByteArrayOutputStream JOURNAL_CLIENT = new ByteArrayOutputStream();

	private final JTextArea areaClient = new JTextArea(25, 100);
	private final JTextArea areaServeurSortie = new JTextArea();
	private final JTextArea areaServeurErreurs = new JTextArea();
	private final JButton btnVider = new JButton("Vider");
	private final JButton btnFermer = new JButton("Fermer");

	public XLogs(String titre) {
		super(titre);
		JTabbedPane onglets = new JTabbedPane();
		onglets.addTab("Client", new JScrollPane(areaClient));
		onglets.addTab("Serveur", new JScrollPane(areaServeurSortie));
		onglets.addTab("Serveur (erreurs)", new JScrollPane(areaServeurErreurs));
		onglets.setPreferredSize(new Dimension(900, 500));
		getContentPane().add(onglets, BorderLayout.CENTER);
		getContentPane().add(boutons(btnVider, btnFermer), BorderLayout.SOUTH);
		btnVider.addActionListener(evt -> vider());
		btnFermer.addActionListener(evt -> dispose());
		actualiser();
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	/** Garde desormais ce que le client ecrit sur ses sorties standard et d'erreur (qui restent ecrites). */
	public static void journaliserClient() {
		// Each tee still writes to the previous stream and copies every byte into the buffer, so
		// standard output and error end up interleaved in one text. Autoflush pushes each println
		// through at once.
		System.setOut(new PrintStream(new TeeOutputStream(System.out, JOURNAL_CLIENT), true));
		System.setErr(new PrintStream(new TeeOutputStream(System.err, JOURNAL_CLIENT), true));
	}

	private void actualiser() {
		EOEditingContext ec = ApplicationClient.applicationClient().getAppEditingContext();
		// The whole buffer is decoded with the platform default charset on each refresh.
		areaClient.setText(JOURNAL_CLIENT.toString());
		areaServeurSortie.setText(ServerProxy.clientSideRequestOutLog(ec));
		areaServeurErreurs.setText(ServerProxy.clientSideRequestErrLog(ec));
	}

	private void vider() {
		JOURNAL_CLIENT.reset();
		// The server is asked to clean its logs before actualiser reads them again, so the server
		// tabs show what remains after cleaning.
		ServerProxy.clientSideRequestCleanLogs(ApplicationClient.applicationClient().getAppEditingContext());
		actualiser();
	}

	public JTextArea getAreaClient() {
		return areaClient;
	}

	public JTextArea getAreaServeurSortie() {
		return areaServeurSortie;
	}

	public JTextArea getAreaServeurErreurs() {
		return areaServeurErreurs;
	}

	public JButton getBtnVider() {
		return btnVider;
	}
}
