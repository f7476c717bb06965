/*
 * Builds a Swing form for picking report criteria: three frames, the caption, input and
 * search-button rows inside them, one display group, and the links from all of these to an owning
 * controller. _construct creates each component, but for each named outlet it first lets the
 * owner, when the owner implements _ObjectInstantiationDelegate, supply the object instead, and
 * records any supplied object in _replacedObjects under the Java field name. _awaken then writes
 * the objects built here into the owner's outlets and routes the search, clear and close buttons
 * to owner methods named by string. _init places every component at fixed pixel coordinates, binds
 * the inputs and export buttons to display group keys, and configures the display group. _awaken
 * and _init both dereference fields that only _construct assigns, so _construct has to run before
 * either of them.
 */
package org.zalmerix.gfc.app.situations.client;

import com.webobjects.eoapplication.EOArchive;
import com.webobjects.eointerface.EOActionAssociation;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.eointerface.EOTextAssociation;
import com.webobjects.eointerface.swing.EOControlActionAdapter;
import com.webobjects.eointerface.swing.EOFrame;
import com.webobjects.eointerface.swing.EOImageView;
import com.webobjects.eointerface.swing.EOTextField;
import com.webobjects.eointerface.swing.EOView;
import com.webobjects.eointerface.swing.EOViewLayout;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDisposableRegistry;

import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Keeps one field per archived component so the three phases can share them. The field names
 * matter beyond Java: _replacedObjects is keyed by these exact strings, and every "was this
 * supplied?" test in _awaken and _init looks a component up by its field name, so renaming a field
 * means changing those string keys in the same step.
 */
public class _CritereCtrl_EOArchive extends EOArchive {
    /**
     * Five action associations wrap the PDF, CSV, XLS, dashboard XLS and send-mail buttons. Unlike
     * the search buttons, these five get no EOControlActionAdapter in _awaken, so a click on them
     * does only what their bound "action" key on the display group does.
     */
    EOActionAssociation _eoActionAssociation0;
    EOActionAssociation _eoActionAssociation1;
    EOActionAssociation _eoActionAssociation2;
    EOActionAssociation _eoActionAssociation3;
    EOActionAssociation _eoActionAssociation4;
    /**
     * The one display group that every text and action association in this class binds to. It is
     * the owner's controllerDisplayGroup when the owner supplies one; otherwise it is a new group
     * that receives its options and local keys at the end of _init.
     */
    EODisplayGroup _eoDisplayGroup0;
    /**
     * One text association per bound input. Each is created in _construct right after its field,
     * because the constructor takes that field, and is bound in _init to the display group key of
     * the same criterion. The numeric suffix always matches the field's suffix; for example
     * _eoTextAssociation400 wraps _nsTextField400.
     */
    EOTextAssociation _eoTextAssociation0;
    EOTextAssociation _eoTextAssociation1;
    EOTextAssociation _eoTextAssociation10;
    EOTextAssociation _eoTextAssociation11;
    EOTextAssociation _eoTextAssociation12;
    EOTextAssociation _eoTextAssociation13;
    EOTextAssociation _eoTextAssociation14;
    EOTextAssociation _eoTextAssociation15;
    EOTextAssociation _eoTextAssociation16;
    EOTextAssociation _eoTextAssociation2;
    EOTextAssociation _eoTextAssociation3;
    EOTextAssociation _eoTextAssociation4;
    EOTextAssociation _eoTextAssociation5;
    EOTextAssociation _eoTextAssociation6;
    EOTextAssociation _eoTextAssociation7;
    EOTextAssociation _eoTextAssociation8;
    EOTextAssociation _eoTextAssociation9;
    /**
     * These three wrap the inputs of the last rows: _eoTextAssociation70 is bound to
     * dateFinVisaTF, _eoTextAssociation60 to dateDebutVisaTF and _eoTextAssociation400 to
     * imputContrprtTF.
     */
    EOTextAssociation _eoTextAssociation70;
    EOTextAssociation _eoTextAssociation60;
    EOTextAssociation _eoTextAssociation400;
    /**
     * _eoFrame0 holds the UB/CR block and the fifteen-row criteria stack. _eoFrame1 is the main
     * criteria window and is published to the owner as component. _eoFrame2 holds the "Aucun
     * critère" box and the mail block. Each frame's content pane is kept in the _nsView field with
     * the same number.
     */
    EOFrame _eoFrame0;
    EOFrame _eoFrame1;
    EOFrame _eoFrame2;
    /**
     * Outlet aideBouton, placed in the main window just left of the joker hint. No listener or
     * association is attached to it in this class.
     */
    EOImageView _nsImageView0;
    /**
     * Text fields play two roles. Inputs 0 to 16 plus 60, 70 and 400 are bound to the display
     * group, and all of them accept typing except 9. Fields 18 to 45 plus 190, 260 and 270 are
     * read-only captions with fixed text. Field 17 is a selectable, non-editable field with no
     * binding.
     */
    EOTextField _nsTextField0;
    EOTextField _nsTextField1;
    EOTextField _nsTextField10;
    EOTextField _nsTextField11;
    EOTextField _nsTextField12;
    EOTextField _nsTextField13;
    EOTextField _nsTextField14;
    EOTextField _nsTextField15;
    EOTextField _nsTextField16;
    EOTextField _nsTextField17;
    EOTextField _nsTextField18;
    EOTextField _nsTextField19;
    EOTextField _nsTextField2;
    EOTextField _nsTextField20;
    EOTextField _nsTextField21;
    EOTextField _nsTextField22;
    EOTextField _nsTextField23;
    EOTextField _nsTextField24;
    EOTextField _nsTextField25;
    EOTextField _nsTextField26;
    EOTextField _nsTextField27;
    EOTextField _nsTextField28;
    EOTextField _nsTextField29;
    EOTextField _nsTextField3;
    EOTextField _nsTextField30;
    EOTextField _nsTextField31;
    EOTextField _nsTextField32;
    EOTextField _nsTextField33;
    EOTextField _nsTextField34;
    EOTextField _nsTextField35;
    EOTextField _nsTextField36;
    EOTextField _nsTextField37;
    EOTextField _nsTextField38;
    EOTextField _nsTextField39;
    EOTextField _nsTextField4;
    EOTextField _nsTextField40;
    EOTextField _nsTextField41;
    EOTextField _nsTextField42;
    EOTextField _nsTextField43;
    EOTextField _nsTextField44;
    EOTextField _nsTextField45;
    EOTextField _nsTextField5;
    EOTextField _nsTextField6;
    EOTextField _nsTextField7;
    EOTextField _nsTextField8;
    EOTextField _nsTextField9;
    /**
     * These six fields belong to the rows for the counterpart imputation and the two visa dates.
     * 400, 60 and 70 are the bound inputs; 190, 260 and 270 are their captions.
     */
    EOTextField _nsTextField400;
    EOTextField _nsTextField190;
    EOTextField _nsTextField260;
    EOTextField _nsTextField60;
    EOTextField _nsTextField270;
    EOTextField _nsTextField70;
    /**
     * EOView containers of three kinds: single rows that each hold a caption, an input and usually
     * a search button; stacks of such rows; and the blocks exposed to the owner as viewMail,
     * viewOrgan, viewAutre, aucunCritereBox, swapBoxOrgan, swapBoxAutre and swapBoxMail.
     */
    EOView _nsCustomView0;
    EOView _nsCustomView1;
    EOView _nsCustomView10;
    EOView _nsCustomViewAutre;
    EOView _nsCustomView12;
    EOView _nsCustomViewChoixDestinationDep;
    EOView _nsCustomView14;
    EOView _nsCustomView15;
    EOView _nsCustomView16;
    EOView _nsCustomView17;
    EOView _nsCustomView18;
    EOView _nsCustomView19;
    EOView _nsCustomView2;
    EOView _nsCustomView20;
    EOView _nsCustomViewChoixOrigineRecette;
    EOView _nsCustomView22;
    EOView _nsCustomView23;
    EOView _nsCustomView24;
    EOView _nsCustomView25;
    EOView _nsCustomView26;
    EOView _nsCustomView27;
    EOView _nsCustomView28;
    EOView _nsCustomView29;
    EOView _nsCustomView3;
    EOView _nsCustomView30;
    EOView _nsCustomView31;
    EOView _nsCustomView32;
    EOView _nsCustomView33;
    EOView _nsCustomView34;
    EOView _nsCustomView35;
    EOView _nsCustomView36;
    EOView _nsCustomView4;
    EOView _nsCustomView5;
    EOView _nsCustomView6;
    EOView _nsCustomView7;
    EOView _nsCustomView8;
    EOView _nsCustomView9;
    EOView _nsCustomView120;
    EOView _nsCustomView190;
    EOView _nsCustomView202;
    /**
     * Buttons fall into three groups. The search buttons labelled "recherche" call an owner method
     * through an adapter. The export and mail buttons act through action associations. Fermer and
     * Efface call the owner's fermer and effacerCriteres methods.
     */
    JButton _nsButtonGenererPdf;
    JButton _nsButtonGenererCsv;
    JButton _nsButtonChoixOperation;
    JButton _nsButtonChoixDateDebut;
    JButton _nsButtonChoixDateFin;
    JButton _nsButtonChoixDestinationDep;
    JButton _nsButtonChoixCNBouton;
    JButton _nsButtonChoixOrigineRecette;
    JButton _nsButtonChoixNatureRecette;
    JButton _nsButtonChoixGestionExercice;
    JButton _nsButtonFermer;
    JButton _nsButtonEfface;
    JButton _nsButtonGenererXls;
    JButton _nsButtonGenererXlsTB;
    JButton _nsButtonEnvoyerMail;
    JButton _nsButtonChoixUB;
    JButton _nsButtonChoixImput;
    JButton _nsButtonChoixImputContrprt;
    JButton _nsButtonChoixNatureDepense;
    JButton _nsButtonChoixCodeAnal;
    JButton _nsButtonChoixCodeFour;
    JButton _nsButtonChoixVisaDateDebut;
    JButton _nsButtonChoixVisaDateFin;
    /**
     * Content panes read back from _eoFrame0, _eoFrame1 and _eoFrame2 rather than created
     * separately, so the layout done in _init goes into the panel each frame actually shows.
     */
    JPanel _nsView0;
    JPanel _nsView1;
    JPanel _nsView2;

    /**
     * Only hands the owner and registry to EOArchive. No component exists until _construct runs,
     * so nothing in the constructor may touch the fields.
     */
    public _CritereCtrl_EOArchive(Object owner, NSDisposableRegistry registry) {
        super(owner, registry);
    }

    /**
     * Creates every component and association. Each association is created after the widget it
     * wraps, because the association's constructor takes that widget. For each named outlet the
     * delegate is asked first: a non-null answer is used as is, the string "NullObject" stands for
     * an explicit null, and either way the answer is stored in _replacedObjects so the later
     * phases skip the work meant only for objects built here.
     */
    protected void _construct() {
        Object owner = _owner();
        // The delegate exists only when the owner implements _ObjectInstantiationDelegate. When it
        // is null, every replaceable outlet below takes its else branch and builds its own object.
        _ObjectInstantiationDelegate delegate = owner instanceof _ObjectInstantiationDelegate ? (_ObjectInstantiationDelegate) owner : null;
        // The delegate is looked up before the superclass construction runs. Every component is
        // created after it.
        super._construct();
        Object replacement;
        // The window for the no-criteria box and the mail block has no outlet, so it is always
        // built here. Its content pane is read immediately so _init can add components to it.
        _eoFrame2 = (EOFrame) _registered(new EOFrame(), "Window");
        _nsView2 = (JPanel) _eoFrame2.getContentPane();
        _nsTextField45 = (EOTextField) _registered(new EOTextField(), "NSTextField11111111");
        _nsTextField44 = (EOTextField) _registered(new EOTextField(), "NSTextField1111111");
        _nsTextField43 = (EOTextField) _registered(new EOTextField(), "NSTextField111111");
        _nsTextField42 = (EOTextField) _registered(new EOTextField(), "NSTextField211");
        _nsTextField41 = (EOTextField) _registered(new EOTextField(), "NSTextField22");
        _nsTextField40 = (EOTextField) _registered(new EOTextField(), "NSTextField21");
        _nsTextField39 = (EOTextField) _registered(new EOTextField(), "NSTextField22");
        _nsTextField38 = (EOTextField) _registered(new EOTextField(), "NSTextField221111");
        // This is the pattern for every replaceable outlet; the owner-side outlet name, here
        // viewMail, is what the delegate is asked about. The == test compares references, so it
        // matches the interned "NullObject" literal; an equal string built at run time would go on
        // to the EOView cast instead.
        if(delegate != null && (replacement = delegate.objectForOutletPath(this, "viewMail")) != null) {
            _nsCustomView36 = replacement == "NullObject" ? null : (EOView) replacement;
            // The key is the Java field name, not the outlet name. _awaken and _init look up
            // "_nsCustomView36" to decide whether to connect this view and fill it, so the key and
            // those lookups must stay identical.
            _replacedObjects.setObjectForKey(replacement, "_nsCustomView36");
        } else {
            // Built-here branch: a new, empty EOView registered under an empty name. Its heading,
            // address input, caption and send button are added in _init only when this branch was
            // taken.
            _nsCustomView36 = (EOView) _registered(new EOView(), "");
        }
        // Rows 29 to 35 of the no-criteria box are created here. In _init they are sized and
        // stacked, but nothing is put inside them.
        _nsCustomView35 = (EOView) _registered(new EOView(), "");
        _nsCustomView34 = (EOView) _registered(new EOView(), "");
        _nsCustomView33 = (EOView) _registered(new EOView(), "");
        _nsCustomView32 = (EOView) _registered(new EOView(), "");
        _nsCustomView31 = (EOView) _registered(new EOView(), "");
        _nsCustomView30 = (EOView) _registered(new EOView(), "");
        _nsCustomView29 = (EOView) _registered(new EOView(), "");
        _nsTextField37 = (EOTextField) _registered(new EOTextField(), "NSTextField2211");
        _nsCustomView28 = (EOView) _registered(new EOView(), "");
        _nsTextField36 = (EOTextField) _registered(new EOTextField(), "NSTextField221");
        _nsCustomView27 = (EOView) _registered(new EOView(), "");
        // The owner may supply the no-criteria box. If it does, _init adds none of the nine rows
        // to it, including the two that carry the "Aucun critère" and "à saisir" captions.
        if(delegate != null && (replacement = delegate.objectForOutletPath(this, "aucunCritereBox")) != null) {
            _nsCustomView26 = replacement == "NullObject" ? null : (EOView) replacement;
            _replacedObjects.setObjectForKey(replacement, "_nsCustomView26");
        } else {
            _nsCustomView26 = (EOView) _registered(new EOView(), "");
        }
        // Mail holder in the main window. _init only sizes it and places it; nothing is added
        // inside it in this class.
        if(delegate != null && (replacement = delegate.objectForOutletPath(this, "swapBoxMail")) != null) {
            _nsCustomView25 = replacement == "NullObject" ? null : (EOView) replacement;
            _replacedObjects.setObjectForKey(replacement, "_nsCustomView25");
        } else {
            _nsCustomView25 = (EOView) _registered(new EOView(), "");
        }
        // The clear button can be replaced, yet _awaken attaches the effacerCriteres adapter to
        // whatever object ends up in this field, whether it was supplied or built.
        if(delegate != null && (replacement = delegate.objectForOutletPath(this, "effaceBouton")) != null) {
            _nsButtonEfface = replacement == "NullObject" ? null : (JButton) replacement;
            _replacedObjects.setObjectForKey(replacement, "_nsButtonEfface");
        } else {
            _nsButtonEfface = (JButton) _registered(new JButton(""), "NSButton21111211");
        }
        _nsTextField35 = (EOTextField) _registered(new EOTextField(), "NSTextField21");
        _nsTextField34 = (EOTextField) _registered(new EOTextField(), "NSTextField22111");
        if(delegate != null && (replacement = delegate.objectForOutletPath(this, "aideBouton")) != null) {
            _nsImageView0 = replacement == "NullObject" ? null : (EOImageView) replacement;
            _replacedObjects.setObjectForKey(replacement, "_nsImageView0");
        } else {
            _nsImageView0 = (EOImageView) _registered(new EOImageView(), "");
        }
        // Fermer has no outlet and is always built. Its clicks reach the owner's fermer method
        // through the adapter added in _awaken.
        _nsButtonFermer = (JButton) _registered(new JButton("Fermer"), "NSButton2111121");
        _nsTextField33 = (EOTextField) _registered(new EOTextField(), "NSTextField241");
        // Title caption for the selected report. When the owner supplies it, _init keeps the
        // owner's font, text and flags, but still sizes it and places it at the top of the main
        // window.
        if(delegate != null && (replacement = delegate.objectForOutletPath(this, "libelleSituationEOTF")) != null) {
            _nsTextField32 = replacement == "NullObject" ? null : (EOTextField) replacement;
            _replacedObjects.setObjectForKey(replacement, "_nsTextField32");
        } else {
            _nsTextField32 = (EOTextField) _registered(new EOTextField(), "NSTextField24");
        }
        _nsTextField31 = (EOTextField) _registered(new EOTextField(), "NSTextField2");
        // The main criteria window, exposed to the owner as component. When it is supplied, _init
        // still fills its content pane but leaves the frame's title, location and size, and the
        // pane's size, as the owner set them.
        if(delegate != null && (replacement = delegate.objectForOutletPath(this, "component")) != null) {
            _eoFrame1 = replacement == "NullObject" ? null : (EOFrame) replacement;
            _replacedObjects.setObjectForKey(replacement, "_eoFrame1");
        } else {
            _eoFrame1 = (EOFrame) _registered(new EOFrame(), "critere1");
        }
        // The content pane is read after the replacement choice, so the layout lands in whichever
        // frame is actually used.
        _nsView1 = (JPanel) _eoFrame1.getContentPane();
        // A 390 by 75 holder in the main window. The viewOrgan block built for _eoFrame0 has the
        // same 390 by 75 size.
        if(delegate != null && (replacement = delegate.objectForOutletPath(this, "swapBoxOrgan")) != null) {
            _nsCustomView24 = replacement == "NullObject" ? null : (EOView) replacement;
            _replacedObjects.setObjectForKey(replacement, "_nsCustomView24");
        } else {
            _nsCustomView24 = (EOView) _registered(new EOView(), "View");
        }
        _nsTextField30 = (EOTextField) _registered(new EOTextField(), "NSTextField21121112");
        // Each criterion row's search button is created with the label "recherche". For a supplied
        // button, _init skips only the font and margin; it still sizes the button, places it at x
        // 279 and adds it to its row.
        if(delegate != null && (replacement = delegate.objectForOutletPath(this, "choixGestionExerciceBouton")) != null) {
            _nsButtonChoixGestionExercice = replacement == "NullObject" ? null : (JButton) replacement;
            _replacedObjects.setObjectForKey(replacement, "_nsButtonChoixGestionExercice");
        } else {
            _nsButtonChoixGestionExercice = (JButton) _registered(new JButton("recherche"), "NSButton2121112");
        }
        _nsCustomView23 = (EOView) _registered(new EOView(), "");
        _nsTextField29 = (EOTextField) _registered(new EOTextField(), "NSTextField21121112");
        if(delegate != null && (replacement = delegate.objectForOutletPath(this, "choixNatureRecetteBouton")) != null) {
            _nsButtonChoixNatureRecette = replacement == "NullObject" ? null : (JButton) replacement;
            _replacedObjects.setObjectForKey(replacement, "_nsButtonChoixNatureRecette");
        } else {
            _nsButtonChoixNatureRecette = (JButton) _registered(new JButton("recherche"), "NSButton2121112");
        }
        _nsCustomView22 = (EOView) _registered(new EOView(), "");
        _nsTextField28 = (EOTextField) _registered(new EOTextField(), "NSTextField21121112");
        // The ChoixOrigineRecette and ChoixDestinationDep rows are plain containers with no
        // outlet, so they are always built, even though their buttons can be supplied.
        _nsCustomViewChoixOrigineRecette = (EOView) _registered(new EOView(), "");
        _nsCustomViewChoixDestinationDep = (EOView) _registered(new EOView(), "");
        if(delegate != null && (replacement = delegate.objectForOutletPath(this, "choixDestinationDepBouton")) != null) {
            _nsButtonChoixDestinationDep = replacement == "NullObject" ? null : (JButton) replacement;
            _replacedObjects.setObjectForKey(replacement, "_nsButtonChoixDestinationDep");
        } else {
            _nsButtonChoixDestinationDep = (JButton) _registered(new JButton("recherche"), "NSButton2121112");
        }
        if(delegate != null && (replacement = delegate.objectForOutletPath(this, "choixOrigineRecetteBouton")) != null) {
            _nsButtonChoixOrigineRecette = replacement == "NullObject" ? null : (JButton) replacement;
            _replacedObjects.setObjectForKey(replacement, "_nsButtonChoixOrigineRecette");
        } else {
            _nsButtonChoixOrigineRecette = (JButton) _registered(new JButton("recherche"), "NSButton2121112");
        }
        _nsTextField27 = (EOTextField) _registered(new EOTextField(), "NSTextField21121112");
        _nsCustomView20 = (EOView) _registered(new EOView(), "");
        _nsTextField26 = (EOTextField) _registered(new EOTextField(), "NSTextField21121111");
        _nsCustomView19 = (EOView) _registered(new EOView(), "");
        // Captions and rows for the visa dates follow the same layout as every other criterion
        // row: caption at x 0, input at x 143, button at x 279.
        _nsTextField270 = (EOTextField) _registered(new EOTextField(), "NSTextFieldDateFinVisa");
        _nsCustomView202 = (EOView) _registered(new EOView(), "");
        _nsTextField260 = (EOTextField) _registered(new EOTextField(), "NSTextFieldDateDebutVisa");
        _nsCustomView190 = (EOView) _registered(new EOView(), "");
        _nsTextField25 = (EOTextField) _registered(new EOTextField(), "NSTextField2112111");
        _nsCustomView18 = (EOView) _registered(new EOView(), "");
        _nsTextField24 = (EOTextField) _registered(new EOTextField(), "NSTextField211211");
        // The outlet and field names here both end in CNBouton, but the owner method this button
        // calls, set up in _awaken, is choixCN.
        if(delegate != null && (replacement = delegate.objectForOutletPath(this, "choixCNBouton")) != null) {
            _nsButtonChoixCNBouton = replacement == "NullObject" ? null : (JButton) replacement;
            _replacedObjects.setObjectForKey(replacement, "_nsButtonChoixCNBouton");
        } else {
            _nsButtonChoixCNBouton = (JButton) _registered(new JButton("recherche"), "NSButton21211");
        }
        _nsCustomView17 = (EOView) _registered(new EOView(), "");
        _nsTextField23 = (EOTextField) _registered(new EOTextField(), "NSTextField21121");
        _nsCustomView16 = (EOView) _registered(new EOView(), "");
        _nsTextField22 = (EOTextField) _registered(new EOTextField(), "NSTextField221");
        _nsCustomView15 = (EOView) _registered(new EOView(), "");
        _nsTextField21 = (EOTextField) _registered(new EOTextField(), "NSTextField2111");
        _nsCustomView14 = (EOView) _registered(new EOView(), "");
        _nsTextField20 = (EOTextField) _registered(new EOTextField(), "NSTextField222");
        _nsTextField19 = (EOTextField) _registered(new EOTextField(), "NSTextField2112");
        _nsCustomView12 = (EOView) _registered(new EOView(), "");
        // The counterpart caption shows the same text, "Imputation", as the caption of the plain
        // imputation row. Only the bound key and the button's owner method tell the two rows
        // apart.
        _nsTextField190 = (EOTextField) _registered(new EOTextField(), "NSTextFieldContrepartie");
        _nsCustomView120 = (EOView) _registered(new EOView(), "");
        // The fifteen-row criteria stack. If the owner supplies it, _init attaches none of the
        // rows to it, although the row containers themselves are still built and filled.
        if(delegate != null && (replacement = delegate.objectForOutletPath(this, "viewAutre")) != null) {
            _nsCustomViewAutre = replacement == "NullObject" ? null : (EOView) replacement;
            _replacedObjects.setObjectForKey(replacement, "_nsCustomViewAutre");
        } else {
            _nsCustomViewAutre = (EOView) _registered(new EOView(), "");
        }
        // Nine empty row containers for swapBoxAutre. _init stacks them inside it but puts nothing
        // inside them.
        _nsCustomView10 = (EOView) _registered(new EOView(), "");
        _nsCustomView9 = (EOView) _registered(new EOView(), "");
        _nsCustomView8 = (EOView) _registered(new EOView(), "");
        _nsCustomView7 = (EOView) _registered(new EOView(), "");
        _nsCustomView6 = (EOView) _registered(new EOView(), "");
        _nsCustomView5 = (EOView) _registered(new EOView(), "");
        _nsCustomView4 = (EOView) _registered(new EOView(), "");
        _nsCustomView3 = (EOView) _registered(new EOView(), "");
        _nsCustomView2 = (EOView) _registered(new EOView(), "");
        // swapBoxAutre, the 390 by 235 holder in the main window. Rows 2 to 10 go inside it only
        // when it was built here.
        if(delegate != null && (replacement = delegate.objectForOutletPath(this, "swapBoxAutre")) != null) {
            _nsCustomView1 = replacement == "NullObject" ? null : (EOView) replacement;
            _replacedObjects.setObjectForKey(replacement, "_nsCustomView1");
        } else {
            _nsCustomView1 = (EOView) _registered(new EOView(), "");
        }
        // The date buttons for the ordinary and the visa period can all be replaced one by one.
        // Their row containers cannot.
        if(delegate != null && (replacement = delegate.objectForOutletPath(this, "choixDateFinBouton")) != null) {
            _nsButtonChoixDateFin = replacement == "NullObject" ? null : (JButton) replacement;
            _replacedObjects.setObjectForKey(replacement, "_nsButtonChoixDateFin");
        } else {
            _nsButtonChoixDateFin = (JButton) _registered(new JButton("recherche"), "NSButton2121112");
        }
        if(delegate != null && (replacement = delegate.objectForOutletPath(this, "choixDateDebutBouton")) != null) {
            _nsButtonChoixDateDebut = replacement == "NullObject" ? null : (JButton) replacement;
            _replacedObjects.setObjectForKey(replacement, "_nsButtonChoixDateDebut");
        } else {
            _nsButtonChoixDateDebut = (JButton) _registered(new JButton("recherche"), "NSButton2121111");
        }
        if(delegate != null && (replacement = delegate.objectForOutletPath(this, "choixVisaDateFinBouton")) != null) {
            _nsButtonChoixVisaDateFin = replacement == "NullObject" ? null : (JButton) replacement;
            _replacedObjects.setObjectForKey(replacement, "_nsButtonChoixVisaDateFin");
        } else {
            _nsButtonChoixVisaDateFin = (JButton) _registered(new JButton("recherche"), "NSButton2121112");
        }
        if(delegate != null && (replacement = delegate.objectForOutletPath(this, "choixVisaDateDebutBouton")) != null) {
            _nsButtonChoixVisaDateDebut = replacement == "NullObject" ? null : (JButton) replacement;
            _replacedObjects.setObjectForKey(replacement, "_nsButtonChoixVisaDateDebut");
        } else {
            _nsButtonChoixVisaDateDebut = (JButton) _registered(new JButton("recherche"), "NSButton2121111");
        }
        // The outlet is choixOperationBouton, but _awaken routes its clicks to
        // choixCodeConvention. Its row is captioned "Code convention" and its input is bound to
        // codeOperationTF, so renaming any of these names means keeping all of them in step.
        if(delegate != null && (replacement = delegate.objectForOutletPath(this, "choixOperationBouton")) != null) {
            _nsButtonChoixOperation = replacement == "NullObject" ? null : (JButton) replacement;
            _replacedObjects.setObjectForKey(replacement, "_nsButtonChoixOperation");
        } else {
            _nsButtonChoixOperation = (JButton) _registered(new JButton("recherche"), "NSButton212111");
        }
        if(delegate != null && (replacement = delegate.objectForOutletPath(this, "choixCodeFourBouton")) != null) {
            _nsButtonChoixCodeFour = replacement == "NullObject" ? null : (JButton) replacement;
            _replacedObjects.setObjectForKey(replacement, "_nsButtonChoixCodeFour");
        } else {
            _nsButtonChoixCodeFour = (JButton) _registered(new JButton("recherche"), "NSButton31");
        }
        if(delegate != null && (replacement = delegate.objectForOutletPath(this, "choixCodeAnalBouton")) != null) {
            _nsButtonChoixCodeAnal = replacement == "NullObject" ? null : (JButton) replacement;
            _replacedObjects.setObjectForKey(replacement, "_nsButtonChoixCodeAnal");
        } else {
            _nsButtonChoixCodeAnal = (JButton) _registered(new JButton("recherche"), "NSButton2121");
        }
        if(delegate != null && (replacement = delegate.objectForOutletPath(this, "choixNatureDepenseBouton")) != null) {
            _nsButtonChoixNatureDepense = replacement == "NullObject" ? null : (JButton) replacement;
            _replacedObjects.setObjectForKey(replacement, "_nsButtonChoixNatureDepense");
        } else {
            _nsButtonChoixNatureDepense = (JButton) _registered(new JButton("recherche"), "NSButton211");
        }
        if(delegate != null && (replacement = delegate.objectForOutletPath(this, "choixImputBouton")) != null) {
            _nsButtonChoixImput = replacement == "NullObject" ? null : (JButton) replacement;
            _replacedObjects.setObjectForKey(replacement, "_nsButtonChoixImput");
        } else {
            _nsButtonChoixImput = (JButton) _registered(new JButton("recherche"), "NSButton212");
        }
        if(delegate != null && (replacement = delegate.objectForOutletPath(this, "choixImputContrprtBouton")) != null) {
            _nsButtonChoixImputContrprt = replacement == "NullObject" ? null : (JButton) replacement;
            _replacedObjects.setObjectForKey(replacement, "_nsButtonChoixImputContrprt");
        } else {
            _nsButtonChoixImputContrprt = (JButton) _registered(new JButton("recherche"), "NSButton212");
        }
        // Mail address input and its association. In _init it is bound to mailDestinataire without
        // continuous change notification, unlike the criterion inputs.
        _nsTextField16 = (EOTextField) _registered(new EOTextField(), "NSTextField1");
        _eoTextAssociation16 = (EOTextAssociation) _registered(new EOTextAssociation(_nsTextField16), "");
        if(delegate != null && (replacement = delegate.objectForOutletPath(this, "envoyerMailBouton")) != null) {
            _nsButtonEnvoyerMail = replacement == "NullObject" ? null : (JButton) replacement;
            _replacedObjects.setObjectForKey(replacement, "_nsButtonEnvoyerMail");
        } else {
            _nsButtonEnvoyerMail = (JButton) _registered(new JButton("Envoyer mail"), "NSButton21111212");
        }
        // The action association is created after the replacement choice, so it wraps the supplied
        // send button when there is one.
        _eoActionAssociation4 = (EOActionAssociation) _registered(new EOActionAssociation(_nsButtonEnvoyerMail), "");
        _nsTextField15 = (EOTextField) _registered(new EOTextField(), "NSTextField1121112");
        _eoTextAssociation15 = (EOTextAssociation) _registered(new EOTextAssociation(_nsTextField15), "");
        _nsTextField14 = (EOTextField) _registered(new EOTextField(), "NSTextField1121112");
        _eoTextAssociation14 = (EOTextAssociation) _registered(new EOTextAssociation(_nsTextField14), "");
        _nsTextField13 = (EOTextField) _registered(new EOTextField(), "NSTextField1121112");
        _eoTextAssociation13 = (EOTextAssociation) _registered(new EOTextAssociation(_nsTextField13), "");
        _nsTextField12 = (EOTextField) _registered(new EOTextField(), "NSTextField32");
        _eoTextAssociation12 = (EOTextAssociation) _registered(new EOTextAssociation(_nsTextField12), "");
        _nsTextField11 = (EOTextField) _registered(new EOTextField(), "NSTextField112111");
        _eoTextAssociation11 = (EOTextAssociation) _registered(new EOTextAssociation(_nsTextField11), "");
        _nsTextField10 = (EOTextField) _registered(new EOTextField(), "NSTextField11211");
        _eoTextAssociation10 = (EOTextAssociation) _registered(new EOTextAssociation(_nsTextField10), "");
        _nsTextField9 = (EOTextField) _registered(new EOTextField(), "NSTextField");
        _eoTextAssociation9 = (EOTextAssociation) _registered(new EOTextAssociation(_nsTextField9), "");
        // The dashboard, XLS, CSV and PDF buttons repeat the same pair of steps: choose a supplied
        // or built button, then wrap the result in an action association that _init binds.
        if(delegate != null && (replacement = delegate.objectForOutletPath(this, "genererXlsTBBouton")) != null) {
            _nsButtonGenererXlsTB = replacement == "NullObject" ? null : (JButton) replacement;
            _replacedObjects.setObjectForKey(replacement, "_nsButtonGenererXlsTB");
        } else {
            _nsButtonGenererXlsTB = (JButton) _registered(new JButton("Tab Bord Excel"), "NSButton211112");
        }
        _eoActionAssociation3 = (EOActionAssociation) _registered(new EOActionAssociation(_nsButtonGenererXlsTB), "");
        if(delegate != null && (replacement = delegate.objectForOutletPath(this, "genererXlsBouton")) != null) {
            _nsButtonGenererXls = replacement == "NullObject" ? null : (JButton) replacement;
            _replacedObjects.setObjectForKey(replacement, "_nsButtonGenererXls");
        } else {
            _nsButtonGenererXls = (JButton) _registered(new JButton("Generer un document XLS"), "NSButton21111");
        }
        _eoActionAssociation2 = (EOActionAssociation) _registered(new EOActionAssociation(_nsButtonGenererXls), "");
        if(delegate != null && (replacement = delegate.objectForOutletPath(this, "genererCsvBouton")) != null) {
            _nsButtonGenererCsv = replacement == "NullObject" ? null : (JButton) replacement;
            _replacedObjects.setObjectForKey(replacement, "_nsButtonGenererCsv");
        } else {
            _nsButtonGenererCsv = (JButton) _registered(new JButton("CSV"), "NSButton2111");
        }
        _eoActionAssociation1 = (EOActionAssociation) _registered(new EOActionAssociation(_nsButtonGenererCsv), "");
        if(delegate != null && (replacement = delegate.objectForOutletPath(this, "genererPdfBouton")) != null) {
            _nsButtonGenererPdf = replacement == "NullObject" ? null : (JButton) replacement;
            _replacedObjects.setObjectForKey(replacement, "_nsButtonGenererPdf");
        } else {
            _nsButtonGenererPdf = (JButton) _registered(new JButton("Generer un document PDF"), "NSButton211111");
        }
        _eoActionAssociation0 = (EOActionAssociation) _registered(new EOActionAssociation(_nsButtonGenererPdf), "");
        // Input 8 belongs to the nature-of-spending row, and inputs 7, 70, 6 and 60 to the end and
        // start date rows, ordinary and visa.
        _nsTextField8 = (EOTextField) _registered(new EOTextField(), "NSTextField321");
        _eoTextAssociation8 = (EOTextAssociation) _registered(new EOTextAssociation(_nsTextField8), "");
        _nsTextField7 = (EOTextField) _registered(new EOTextField(), "NSTextField1121112");
        _eoTextAssociation7 = (EOTextAssociation) _registered(new EOTextAssociation(_nsTextField7), "");
        _nsTextField70 = (EOTextField) _registered(new EOTextField(), "NSTextField1121112");
        _eoTextAssociation70 = (EOTextAssociation) _registered(new EOTextAssociation(_nsTextField70), "");
        _nsTextField6 = (EOTextField) _registered(new EOTextField(), "NSTextField1121111");
        _eoTextAssociation6 = (EOTextAssociation) _registered(new EOTextAssociation(_nsTextField6), "");
        _nsTextField60 = (EOTextField) _registered(new EOTextField(), "NSTextField1121111");
        _eoTextAssociation60 = (EOTextAssociation) _registered(new EOTextAssociation(_nsTextField60), "");
        _nsTextField5 = (EOTextField) _registered(new EOTextField(), "NSTextField1121");
        _eoTextAssociation5 = (EOTextAssociation) _registered(new EOTextAssociation(_nsTextField5), "");
        _nsTextField4 = (EOTextField) _registered(new EOTextField(), "NSTextField112");
        _eoTextAssociation4 = (EOTextAssociation) _registered(new EOTextAssociation(_nsTextField4), "");
        // Inputs 4 and 400 are bound to imputTF and imputContrprtTF; 3, 2, 1 and 0 to souscrTF,
        // codeFourTF, crTF and ubTF.
        _nsTextField400 = (EOTextField) _registered(new EOTextField(), "NSTextField112");
        _eoTextAssociation400 = (EOTextAssociation) _registered(new EOTextAssociation(_nsTextField400), "");
        _nsTextField3 = (EOTextField) _registered(new EOTextField(), "NSTextField11");
        _eoTextAssociation3 = (EOTextAssociation) _registered(new EOTextAssociation(_nsTextField3), "");
        _nsTextField2 = (EOTextField) _registered(new EOTextField(), "NSTextField31");
        _eoTextAssociation2 = (EOTextAssociation) _registered(new EOTextAssociation(_nsTextField2), "");
        _nsTextField1 = (EOTextField) _registered(new EOTextField(), "NSTextField3");
        _eoTextAssociation1 = (EOTextAssociation) _registered(new EOTextAssociation(_nsTextField1), "");
        _nsTextField0 = (EOTextField) _registered(new EOTextField(), "NSTextField1");
        _eoTextAssociation0 = (EOTextAssociation) _registered(new EOTextAssociation(_nsTextField0), "");
        // The display group is created near the end, after the associations. They are bound to it
        // only in _init, so it only has to exist before _init runs.
        if(delegate != null && (replacement = delegate.objectForOutletPath(this, "controllerDisplayGroup")) != null) {
            _eoDisplayGroup0 = replacement == "NullObject" ? null : (EODisplayGroup) replacement;
            _replacedObjects.setObjectForKey(replacement, "_eoDisplayGroup0");
        } else {
            // When built here, the group is registered under the name "EODisplayGroup". It gets
            // its options and local keys in _init, and only on this branch.
            _eoDisplayGroup0 = (EODisplayGroup) _registered(new EODisplayGroup(), "EODisplayGroup");
        }
        // The UB search button sits in viewOrgan and is the only search button there. The CR and
        // sous-CR inputs have none.
        if(delegate != null && (replacement = delegate.objectForOutletPath(this, "choixUBBouton")) != null) {
            _nsButtonChoixUB = replacement == "NullObject" ? null : (JButton) replacement;
            _replacedObjects.setObjectForKey(replacement, "_nsButtonChoixUB");
        } else {
            _nsButtonChoixUB = (JButton) _registered(new JButton("recherche"), "NSButton2");
        }
        // viewOrgan holds the UB, CR and sous-CR inputs and the three-line warning. It is filled
        // in _init only when built here.
        if(delegate != null && (replacement = delegate.objectForOutletPath(this, "viewOrgan")) != null) {
            _nsCustomView0 = replacement == "NullObject" ? null : (EOView) replacement;
            _replacedObjects.setObjectForKey(replacement, "_nsCustomView0");
        } else {
            _nsCustomView0 = (EOView) _registered(new EOView(), "");
        }
        // Caption and unbound field for the exercise in _eoFrame0. Neither has an outlet, so both
        // are always built.
        _nsTextField18 = (EOTextField) _registered(new EOTextField(), "NSTextField2");
        _nsTextField17 = (EOTextField) _registered(new EOTextField(), "NSTextField");
        // _eoFrame0 is built last, without an outlet, so it can never be replaced.
        _eoFrame0 = (EOFrame) _registered(new EOFrame(), "critere");
        _nsView0 = (JPanel) _eoFrame0.getContentPane();
    }

    /**
     * Publishes the objects built here to the owner and wires the owner's actions: outlets first,
     * then eighteen adapters. Each adapter names an owner method by string, so renaming an owner
     * method requires changing the matching string here as well.
     */
    protected void _awaken() {
        super._awaken();
        // Connection is skipped for supplied objects, which are marked by their entry in
        // _replacedObjects. Those objects came from the owner's side in the first place.
        if(_replacedObjects.objectForKey("_nsCustomView36") == null)
            _connect(_owner(), _nsCustomView36, "viewMail");
        if(_replacedObjects.objectForKey("_nsCustomView26") == null)
            _connect(_owner(), _nsCustomView26, "aucunCritereBox");
        if(_replacedObjects.objectForKey("_nsCustomView25") == null)
            _connect(_owner(), _nsCustomView25, "swapBoxMail");
        if(_replacedObjects.objectForKey("_nsButtonEfface") == null)
            _connect(_owner(), _nsButtonEfface, "effaceBouton");
        if(_replacedObjects.objectForKey("_nsImageView0") == null)
            _connect(_owner(), _nsImageView0, "aideBouton");
        if(_replacedObjects.objectForKey("_nsTextField32") == null)
            _connect(_owner(), _nsTextField32, "libelleSituationEOTF");
        // Only a main window built here is written into the owner's component outlet.
        if(_replacedObjects.objectForKey("_eoFrame1") == null)
            _connect(_owner(), _eoFrame1, "component");
        if(_replacedObjects.objectForKey("_nsCustomView24") == null)
            _connect(_owner(), _nsCustomView24, "swapBoxOrgan");
        if(_replacedObjects.objectForKey("_nsCustomView0") == null)
            _connect(_owner(), _nsCustomView0, "viewOrgan");
        if(_replacedObjects.objectForKey("_nsButtonChoixGestionExercice") == null)
            _connect(_owner(), _nsButtonChoixGestionExercice, "choixGestionExerciceBouton");
        if(_replacedObjects.objectForKey("_nsButtonChoixNatureRecette") == null)
            _connect(_owner(), _nsButtonChoixNatureRecette, "choixNatureRecetteBouton");
        if(_replacedObjects.objectForKey("_nsButtonChoixOrigineRecette") == null)
            _connect(_owner(), _nsButtonChoixOrigineRecette, "choixOrigineRecetteBouton");
        if(_replacedObjects.objectForKey("_nsButtonChoixDestinationDep") == null)
            _connect(_owner(), _nsButtonChoixDestinationDep, "choixDestinationDepBouton");
        if(_replacedObjects.objectForKey("_nsButtonChoixCNBouton") == null)
            _connect(_owner(), _nsButtonChoixCNBouton, "choixCNBouton");
        if(_replacedObjects.objectForKey("_nsCustomViewAutre") == null)
            _connect(_owner(), _nsCustomViewAutre, "viewAutre");
        if(_replacedObjects.objectForKey("_nsCustomView1") == null)
            _connect(_owner(), _nsCustomView1, "swapBoxAutre");
        if(_replacedObjects.objectForKey("_nsButtonChoixDateFin") == null)
            _connect(_owner(), _nsButtonChoixDateFin, "choixDateFinBouton");
        if(_replacedObjects.objectForKey("_nsButtonChoixVisaDateFin") == null)
            _connect(_owner(), _nsButtonChoixVisaDateFin, "choixVisaDateFinBouton");
        if(_replacedObjects.objectForKey("_nsButtonChoixDateDebut") == null)
            _connect(_owner(), _nsButtonChoixDateDebut, "choixDateDebutBouton");
        if(_replacedObjects.objectForKey("_nsButtonChoixVisaDateDebut") == null)
            _connect(_owner(), _nsButtonChoixVisaDateDebut, "choixVisaDateDebutBouton");
        if(_replacedObjects.objectForKey("_nsButtonChoixOperation") == null)
            _connect(_owner(), _nsButtonChoixOperation, "choixOperationBouton");
        // The field and outlet pairs follow the same check, so adding an outlet means adding it to
        // _construct, here and in _init with one shared field-name key.
        if(_replacedObjects.objectForKey("_nsButtonChoixCodeFour") == null)
            _connect(_owner(), _nsButtonChoixCodeFour, "choixCodeFourBouton");
        if(_replacedObjects.objectForKey("_nsButtonChoixCodeAnal") == null)
            _connect(_owner(), _nsButtonChoixCodeAnal, "choixCodeAnalBouton");
        if(_replacedObjects.objectForKey("_nsButtonChoixNatureDepense") == null)
            _connect(_owner(), _nsButtonChoixNatureDepense, "choixNatureDepenseBouton");
        if(_replacedObjects.objectForKey("_nsButtonChoixImput") == null)
            _connect(_owner(), _nsButtonChoixImput, "choixImputBouton");
        if(_replacedObjects.objectForKey("_nsButtonChoixImputContrprt") == null)
            _connect(_owner(), _nsButtonChoixImputContrprt, "choixImputContrprtBouton");
        if(_replacedObjects.objectForKey("_nsButtonChoixUB") == null)
            _connect(_owner(), _nsButtonChoixUB, "choixUBBouton");
        if(_replacedObjects.objectForKey("_nsButtonEnvoyerMail") == null)
            _connect(_owner(), _nsButtonEnvoyerMail, "envoyerMailBouton");
        if(_replacedObjects.objectForKey("_nsButtonGenererXlsTB") == null)
            _connect(_owner(), _nsButtonGenererXlsTB, "genererXlsTBBouton");
        if(_replacedObjects.objectForKey("_nsButtonGenererXls") == null)
            _connect(_owner(), _nsButtonGenererXls, "genererXlsBouton");
        if(_replacedObjects.objectForKey("_nsButtonGenererCsv") == null)
            _connect(_owner(), _nsButtonGenererCsv, "genererCsvBouton");
        if(_replacedObjects.objectForKey("_nsButtonGenererPdf") == null)
            _connect(_owner(), _nsButtonGenererPdf, "genererPdfBouton");
        // The display group reaches the owner's controllerDisplayGroup outlet only when it was
        // built here.
        if(_replacedObjects.objectForKey("_eoDisplayGroup0") == null)
            _connect(_owner(), _eoDisplayGroup0, "controllerDisplayGroup");
        // Adapters are added to every listed button, replaced or not. The adapter is passed
        // through _registered like the other objects.
        _nsButtonEfface.addActionListener((EOControlActionAdapter)_registered(new EOControlActionAdapter(_owner(), "effacerCriteres", _nsButtonEfface), ""));
        // Fermer gets an adapter even though it has no outlet, since clicks are its only link to
        // the owner.
        _nsButtonFermer.addActionListener((EOControlActionAdapter)_registered(new EOControlActionAdapter(_owner(), "fermer", _nsButtonFermer), ""));
        _nsButtonChoixGestionExercice.addActionListener((EOControlActionAdapter)_registered(new EOControlActionAdapter(_owner(), "choixGestionExercice", _nsButtonChoixGestionExercice), ""));
        _nsButtonChoixNatureRecette.addActionListener((EOControlActionAdapter)_registered(new EOControlActionAdapter(_owner(), "choixNatureRecette", _nsButtonChoixNatureRecette), ""));
        _nsButtonChoixOrigineRecette.addActionListener((EOControlActionAdapter)_registered(new EOControlActionAdapter(_owner(), "choixOrigineRecette", _nsButtonChoixOrigineRecette), ""));
        _nsButtonChoixDestinationDep.addActionListener((EOControlActionAdapter)_registered(new EOControlActionAdapter(_owner(), "choixDestinationDep", _nsButtonChoixDestinationDep), ""));
        _nsButtonChoixCNBouton.addActionListener((EOControlActionAdapter)_registered(new EOControlActionAdapter(_owner(), "choixCN", _nsButtonChoixCNBouton), ""));
        _nsButtonChoixDateFin.addActionListener((EOControlActionAdapter)_registered(new EOControlActionAdapter(_owner(), "choixDateFin", _nsButtonChoixDateFin), ""));
        _nsButtonChoixDateDebut.addActionListener((EOControlActionAdapter)_registered(new EOControlActionAdapter(_owner(), "choixDateDebut", _nsButtonChoixDateDebut), ""));
        _nsButtonChoixVisaDateFin.addActionListener((EOControlActionAdapter)_registered(new EOControlActionAdapter(_owner(), "choixVisaDateFin", _nsButtonChoixVisaDateFin), ""));
        _nsButtonChoixVisaDateDebut.addActionListener((EOControlActionAdapter)_registered(new EOControlActionAdapter(_owner(), "choixVisaDateDebut", _nsButtonChoixVisaDateDebut), ""));
        // The operation button calls choixCodeConvention, not a method named after the operation
        // outlet.
        _nsButtonChoixOperation.addActionListener((EOControlActionAdapter)_registered(new EOControlActionAdapter(_owner(), "choixCodeConvention", _nsButtonChoixOperation), ""));
        _nsButtonChoixCodeAnal.addActionListener((EOControlActionAdapter)_registered(new EOControlActionAdapter(_owner(), "choixCodeAnal", _nsButtonChoixCodeAnal), ""));
        _nsButtonChoixCodeFour.addActionListener((EOControlActionAdapter)_registered(new EOControlActionAdapter(_owner(), "choixCodeFour", _nsButtonChoixCodeFour), ""));
        _nsButtonChoixNatureDepense.addActionListener((EOControlActionAdapter)_registered(new EOControlActionAdapter(_owner(), "choixNatureDepense", _nsButtonChoixNatureDepense), ""));
        _nsButtonChoixImput.addActionListener((EOControlActionAdapter)_registered(new EOControlActionAdapter(_owner(), "choixImput", _nsButtonChoixImput), ""));
        _nsButtonChoixImputContrprt.addActionListener((EOControlActionAdapter)_registered(new EOControlActionAdapter(_owner(), "choixImputContrprt", _nsButtonChoixImputContrprt), ""));
        // No adapter is added for the export buttons or the send-mail button; those act only
        // through their action associations bound in _init.
        _nsButtonChoixUB.addActionListener((EOControlActionAdapter)_registered(new EOControlActionAdapter(_owner(), "choixUB", _nsButtonChoixUB), ""));
    }

    /**
     * Lays out the three windows and binds the data. Rows are mostly filled before their stacks
     * and stacks before their panes, although _nsView2 receives its two blocks before they are
     * filled. Every position is an absolute pixel value inside an EOViewLayout, and every child
     * gets the same autosizing mask value, 8. Associations are bound and the display group
     * configured after all widgets are in place.
     */
    protected void _init() {
        super._init();
        // This guard is repeated for every container: it installs an EOViewLayout only when some
        // other manager is present, so the casts on the following setAutosizingMask calls never
        // meet a different layout.
        if(!(_nsView2.getLayout() instanceof EOViewLayout))
            _nsView2.setLayout(new EOViewLayout());
        // In the 446 by 357 pane, the no-criteria box at (13,14) with size 390 by 235 ends at y
        // 249, and the mail block at (22,277) with size 390 by 48 ends at y 325, leaving 32 pixels
        // below it.
        _nsCustomView26.setSize(390, 235);
        _nsCustomView26.setLocation(13, 14);
        ((EOViewLayout)_nsView2.getLayout()).setAutosizingMask(_nsCustomView26, 8);
        _nsView2.add(_nsCustomView26);
        _nsCustomView36.setSize(390, 48);
        _nsCustomView36.setLocation(22, 277);
        ((EOViewLayout)_nsView2.getLayout()).setAutosizingMask(_nsCustomView36, 8);
        _nsView2.add(_nsCustomView36);
        // The pane and its frame get the same 446 by 357 size. This window's size is set even when
        // other blocks were supplied.
        _nsView2.setSize(446, 357);
        _eoFrame2.setTitle("Window");
        _eoFrame2.setLocation(971, 237);
        _eoFrame2.setSize(446, 357);
        // Three small size-10 lines form a warning placed beside the UB/CR inputs in viewOrgan.
        // Like the other captions, they are read-only, non-opaque and borderless.
        _setFontForComponent(_nsTextField45, "Times", 10, 0);
        _nsTextField45.setEditable(false);
        _nsTextField45.setOpaque(false);
        _nsTextField45.setText("de droits");
        _nsTextField45.setHorizontalAlignment(2);
        _nsTextField45.setSelectable(false);
        _nsTextField45.setEnabled(true);
        _nsTextField45.setBorder(null);
        _setFontForComponent(_nsTextField44, "Times", 10, 0);
        _nsTextField44.setEditable(false);
        _nsTextField44.setOpaque(false);
        _nsTextField44.setText("c'est peut \u00EAtre un probl\u00E8me");
        _nsTextField44.setHorizontalAlignment(2);
        _nsTextField44.setSelectable(false);
        _nsTextField44.setEnabled(true);
        _nsTextField44.setBorder(null);
        _setFontForComponent(_nsTextField43, "Times", 10, 0);
        _nsTextField43.setEditable(false);
        _nsTextField43.setOpaque(false);
        _nsTextField43.setText("Si une ligne n'appara\u00EEt pas,");
        _nsTextField43.setHorizontalAlignment(2);
        _nsTextField43.setSelectable(false);
        _nsTextField43.setEnabled(true);
        _nsTextField43.setBorder(null);
        // Captions for the UB, CR and sous-CR inputs of viewOrgan, placed in _init a few pixels
        // below the top edge of their inputs.
        _setFontForComponent(_nsTextField42, "Lucida Grande", 13, 0);
        _nsTextField42.setEditable(false);
        _nsTextField42.setOpaque(false);
        _nsTextField42.setText("sous-CR");
        _nsTextField42.setHorizontalAlignment(2);
        _nsTextField42.setSelectable(false);
        _nsTextField42.setEnabled(true);
        _nsTextField42.setBorder(null);
        _setFontForComponent(_nsTextField41, "Lucida Grande", 13, 0);
        _nsTextField41.setEditable(false);
        _nsTextField41.setOpaque(false);
        _nsTextField41.setText("CR");
        _nsTextField41.setHorizontalAlignment(2);
        _nsTextField41.setSelectable(false);
        _nsTextField41.setEnabled(true);
        _nsTextField41.setBorder(null);
        _setFontForComponent(_nsTextField40, "Lucida Grande", 13, 0);
        _nsTextField40.setEditable(false);
        _nsTextField40.setOpaque(false);
        _nsTextField40.setText("UB");
        _nsTextField40.setHorizontalAlignment(2);
        _nsTextField40.setSelectable(false);
        _nsTextField40.setEnabled(true);
        _nsTextField40.setBorder(null);
        // Caption for the address input and, with a larger font, the heading above it. The heading
        // is the only mail-block caption with alignment 0, while the others use 2.
        _setFontForComponent(_nsTextField39, "Lucida Grande", 12, 0);
        _nsTextField39.setEditable(false);
        _nsTextField39.setOpaque(false);
        _nsTextField39.setText("Mail du destinaire");
        _nsTextField39.setHorizontalAlignment(2);
        _nsTextField39.setSelectable(false);
        _nsTextField39.setEnabled(true);
        _nsTextField39.setBorder(null);
        _setFontForComponent(_nsTextField38, "Lucida Grande", 14, 1);
        _nsTextField38.setEditable(false);
        _nsTextField38.setOpaque(false);
        _nsTextField38.setText("G\u00E9n\u00E9rer le document et l'envoyer par mail :");
        _nsTextField38.setHorizontalAlignment(0);
        _nsTextField38.setSelectable(false);
        _nsTextField38.setEnabled(true);
        _nsTextField38.setBorder(null);
        // Children go into viewMail only when it was built here. The heading spans 390 pixels at
        // the top, the address input runs from x 109 to 271, its caption starts at x 1, and the
        // send button runs from x 274 to 388, inside the 390-pixel width.
        if(_replacedObjects.objectForKey("_nsCustomView36") == null) {
            if(!(_nsCustomView36.getLayout() instanceof EOViewLayout))
                _nsCustomView36.setLayout(new EOViewLayout());
            _nsTextField38.setSize(390, 22);
            _nsTextField38.setLocation(1, 0);
            ((EOViewLayout)_nsCustomView36.getLayout()).setAutosizingMask(_nsTextField38, 8);
            _nsCustomView36.add(_nsTextField38);
            _nsTextField16.setSize(162, 21);
            _nsTextField16.setLocation(109, 19);
            ((EOViewLayout)_nsCustomView36.getLayout()).setAutosizingMask(_nsTextField16, 8);
            _nsCustomView36.add(_nsTextField16);
            _nsTextField39.setSize(110, 17);
            _nsTextField39.setLocation(1, 21);
            ((EOViewLayout)_nsCustomView36.getLayout()).setAutosizingMask(_nsTextField39, 8);
            _nsCustomView36.add(_nsTextField39);
            _nsButtonEnvoyerMail.setSize(114, 26);
            _nsButtonEnvoyerMail.setLocation(274, 18);
            ((EOViewLayout)_nsCustomView36.getLayout()).setAutosizingMask(_nsButtonEnvoyerMail, 8);
            _nsCustomView36.add(_nsButtonEnvoyerMail);
        }
        // The "à saisir" caption goes into row 28, which _init places directly under the "Aucun
        // critère" row.
        _setFontForComponent(_nsTextField37, "Lucida Grande", 24, 1);
        _nsTextField37.setEditable(false);
        _nsTextField37.setOpaque(false);
        _nsTextField37.setText("\340 saisir");
        _nsTextField37.setHorizontalAlignment(2);
        _nsTextField37.setSelectable(false);
        _nsTextField37.setEnabled(true);
        _nsTextField37.setBorder(null);
        if(!(_nsCustomView28.getLayout() instanceof EOViewLayout))
            _nsCustomView28.setLayout(new EOViewLayout());
        _nsTextField37.setSize(114, 37);
        _nsTextField37.setLocation(148, 0);
        ((EOViewLayout)_nsCustomView28.getLayout()).setAutosizingMask(_nsTextField37, 8);
        _nsCustomView28.add(_nsTextField37);
        // The "Aucun critère" caption contains a trailing line break and fills row 27 from x 109
        // to 319.
        _setFontForComponent(_nsTextField36, "Lucida Grande", 24, 1);
        _nsTextField36.setEditable(false);
        _nsTextField36.setOpaque(false);
        _nsTextField36.setText("Aucun crit\u00E8re\n");
        _nsTextField36.setHorizontalAlignment(2);
        _nsTextField36.setSelectable(false);
        _nsTextField36.setEnabled(true);
        _nsTextField36.setBorder(null);
        if(!(_nsCustomView27.getLayout() instanceof EOViewLayout))
            _nsCustomView27.setLayout(new EOViewLayout());
        _nsTextField36.setSize(210, 37);
        _nsTextField36.setLocation(109, 0);
        ((EOViewLayout)_nsCustomView27.getLayout()).setAutosizingMask(_nsTextField36, 8);
        _nsCustomView27.add(_nsTextField36);
        // Nine 390 by 28 rows start every 25 or 26 pixels (0, 25, 50, 76, up to 206), so
        // neighbouring rows overlap by 2 or 3 pixels. The last ends at 206 + 28 = 234, inside the
        // box's 235-pixel height. Only the first two rows hold captions.
        if(_replacedObjects.objectForKey("_nsCustomView26") == null) {
            if(!(_nsCustomView26.getLayout() instanceof EOViewLayout))
                _nsCustomView26.setLayout(new EOViewLayout());
            _nsCustomView27.setSize(390, 28);
            _nsCustomView27.setLocation(0, 0);
            ((EOViewLayout)_nsCustomView26.getLayout()).setAutosizingMask(_nsCustomView27, 8);
            _nsCustomView26.add(_nsCustomView27);
            _nsCustomView28.setSize(390, 28);
            _nsCustomView28.setLocation(0, 25);
            ((EOViewLayout)_nsCustomView26.getLayout()).setAutosizingMask(_nsCustomView28, 8);
            _nsCustomView26.add(_nsCustomView28);
            _nsCustomView29.setSize(390, 28);
            _nsCustomView29.setLocation(0, 50);
            ((EOViewLayout)_nsCustomView26.getLayout()).setAutosizingMask(_nsCustomView29, 8);
            _nsCustomView26.add(_nsCustomView29);
            _nsCustomView30.setSize(390, 28);
            _nsCustomView30.setLocation(0, 76);
            ((EOViewLayout)_nsCustomView26.getLayout()).setAutosizingMask(_nsCustomView30, 8);
            _nsCustomView26.add(_nsCustomView30);
            _nsCustomView31.setSize(390, 28);
            _nsCustomView31.setLocation(0, 102);
            ((EOViewLayout)_nsCustomView26.getLayout()).setAutosizingMask(_nsCustomView31, 8);
            _nsCustomView26.add(_nsCustomView31);
            _nsCustomView32.setSize(390, 28);
            _nsCustomView32.setLocation(0, 128);
            ((EOViewLayout)_nsCustomView26.getLayout()).setAutosizingMask(_nsCustomView32, 8);
            _nsCustomView26.add(_nsCustomView32);
            _nsCustomView33.setSize(390, 28);
            _nsCustomView33.setLocation(0, 154);
            ((EOViewLayout)_nsCustomView26.getLayout()).setAutosizingMask(_nsCustomView33, 8);
            _nsCustomView26.add(_nsCustomView33);
            _nsCustomView34.setSize(390, 28);
            _nsCustomView34.setLocation(0, 180);
            ((EOViewLayout)_nsCustomView26.getLayout()).setAutosizingMask(_nsCustomView34, 8);
            _nsCustomView26.add(_nsCustomView34);
            _nsCustomView35.setSize(390, 28);
            _nsCustomView35.setLocation(0, 206);
            ((EOViewLayout)_nsCustomView26.getLayout()).setAutosizingMask(_nsCustomView35, 8);
            _nsCustomView26.add(_nsCustomView35);
        }
        // Font and margin are applied only to a clear button built here. Its size and place are
        // set further down in all cases.
        if(_replacedObjects.objectForKey("_nsButtonEfface") == null) {
            _setFontForComponent(_nsButtonEfface, "Lucida Grande", 13, 0);
            _nsButtonEfface.setMargin(new Insets(0, 2, 0, 2));
        }
        // "Effacer tout" runs from x 283 to 370, and the 45-pixel clear button starts at x 360, so
        // the two overlap by 10 pixels on the same line.
        _setFontForComponent(_nsTextField35, "Lucida Grande", 13, 0);
        _nsTextField35.setEditable(false);
        _nsTextField35.setOpaque(false);
        _nsTextField35.setText("Effacer tout");
        _nsTextField35.setHorizontalAlignment(2);
        _nsTextField35.setSelectable(false);
        _nsTextField35.setEnabled(true);
        _nsTextField35.setBorder(null);
        _setFontForComponent(_nsTextField34, "Lucida Grande", 14, 1);
        _nsTextField34.setEditable(false);
        _nsTextField34.setOpaque(false);
        _nsTextField34.setText("Impressions disponibles :");
        _nsTextField34.setHorizontalAlignment(0);
        _nsTextField34.setSelectable(false);
        _nsTextField34.setEnabled(true);
        _nsTextField34.setBorder(null);
        _setFontForComponent(_nsButtonFermer, "Lucida Grande", 13, 0);
        _nsButtonFermer.setMargin(new Insets(0, 2, 0, 2));
        // The joker hint is only a caption; nothing in this class treats * or % in the inputs.
        _setFontForComponent(_nsTextField33, "Arial", 14, 0);
        _nsTextField33.setEditable(false);
        _nsTextField33.setOpaque(false);
        _nsTextField33.setText("le caract\u00E8re Joker est : * ou % ");
        _nsTextField33.setHorizontalAlignment(2);
        _nsTextField33.setSelectable(false);
        _nsTextField33.setEnabled(true);
        _nsTextField33.setBorder(null);
        // A supplied title caption keeps its own font, text and flags. One built here starts with
        // placeholder text.
        if(_replacedObjects.objectForKey("_nsTextField32") == null) {
            _setFontForComponent(_nsTextField32, "Arial", 12, 1);
            _nsTextField32.setEditable(false);
            _nsTextField32.setOpaque(false);
            _nsTextField32.setText("Le libelle de l'edition selectionnee");
            _nsTextField32.setHorizontalAlignment(2);
            _nsTextField32.setSelectable(false);
            _nsTextField32.setEnabled(true);
            _nsTextField32.setBorder(null);
        }
        _setFontForComponent(_nsTextField31, "Lucida Grande", 13, 0);
        _nsTextField31.setEditable(false);
        _nsTextField31.setOpaque(false);
        _nsTextField31.setText("Exercice");
        _nsTextField31.setHorizontalAlignment(2);
        _nsTextField31.setSelectable(false);
        _nsTextField31.setEnabled(true);
        _nsTextField31.setBorder(null);
        // The main window is 436 by 559. From the top: title at y -4, joker hint at 22, help image
        // at 19, exercise caption and field near 55, clear controls at 52 to 57, swapBoxOrgan from
        // 77 to 152, swapBoxAutre from 152 to 387, the print heading at 390, PDF at 409, XLS at
        // 434, swapBoxMail from 467 to 515, and a last row at 533 whose buttons end at 559.
        if(!(_nsView1.getLayout() instanceof EOViewLayout))
            _nsView1.setLayout(new EOViewLayout());
        // The exercise input placed here is the read-only field bound to exerciceTF, whose enabled
        // state later follows saisiePossible.
        _nsTextField9.setSize(126, 22);
        _nsTextField9.setLocation(82, 55);
        ((EOViewLayout)_nsView1.getLayout()).setAutosizingMask(_nsTextField9, 8);
        _nsView1.add(_nsTextField9);
        _nsTextField31.setSize(114, 17);
        _nsTextField31.setLocation(21, 58);
        ((EOViewLayout)_nsView1.getLayout()).setAutosizingMask(_nsTextField31, 8);
        _nsView1.add(_nsTextField31);
        // The bottom row holds CSV from x 6 to 77, the dashboard button from 76 to 203 (one pixel
        // of overlap), and Fermer from 309 to 415.
        _nsButtonGenererCsv.setSize(71, 26);
        _nsButtonGenererCsv.setLocation(6, 533);
        ((EOViewLayout)_nsView1.getLayout()).setAutosizingMask(_nsButtonGenererCsv, 8);
        _nsView1.add(_nsButtonGenererCsv);
        // PDF and XLS are both 395 wide, running from x 20 to 415. PDF spans y 409 to 435 and XLS
        // starts at 434.
        _nsButtonGenererXls.setSize(395, 26);
        _nsButtonGenererXls.setLocation(20, 434);
        ((EOViewLayout)_nsView1.getLayout()).setAutosizingMask(_nsButtonGenererXls, 8);
        _nsView1.add(_nsButtonGenererXls);
        _nsButtonGenererPdf.setSize(395, 26);
        _nsButtonGenererPdf.setLocation(20, 409);
        ((EOViewLayout)_nsView1.getLayout()).setAutosizingMask(_nsButtonGenererPdf, 8);
        _nsView1.add(_nsButtonGenererPdf);
        _nsButtonGenererXlsTB.setSize(127, 26);
        _nsButtonGenererXlsTB.setLocation(76, 533);
        ((EOViewLayout)_nsView1.getLayout()).setAutosizingMask(_nsButtonGenererXlsTB, 8);
        _nsView1.add(_nsButtonGenererXlsTB);
        // The negative y places the title 4 pixels above the pane's top edge. It is set even when
        // the title caption was supplied.
        _nsTextField32.setSize(424, 24);
        _nsTextField32.setLocation(0, -4);
        ((EOViewLayout)_nsView1.getLayout()).setAutosizingMask(_nsTextField32, 8);
        _nsView1.add(_nsTextField32);
        _nsTextField33.setSize(199, 24);
        _nsTextField33.setLocation(140, 22);
        ((EOViewLayout)_nsView1.getLayout()).setAutosizingMask(_nsTextField33, 8);
        _nsView1.add(_nsTextField33);
        _nsButtonFermer.setSize(106, 26);
        _nsButtonFermer.setLocation(309, 533);
        ((EOViewLayout)_nsView1.getLayout()).setAutosizingMask(_nsButtonFermer, 8);
        _nsView1.add(_nsButtonFermer);
        _nsImageView0.setSize(37, 31);
        _nsImageView0.setLocation(102, 19);
        ((EOViewLayout)_nsView1.getLayout()).setAutosizingMask(_nsImageView0, 8);
        _nsView1.add(_nsImageView0);
        // swapBoxOrgan and viewOrgan are both 390 by 75, swapBoxAutre and aucunCritereBox both 390
        // by 235, and swapBoxMail and viewMail both 390 by 48.
        _nsCustomView24.setSize(390, 75);
        _nsCustomView24.setLocation(21, 77);
        ((EOViewLayout)_nsView1.getLayout()).setAutosizingMask(_nsCustomView24, 8);
        _nsView1.add(_nsCustomView24);
        _nsCustomView1.setSize(390, 235);
        _nsCustomView1.setLocation(21, 152);
        ((EOViewLayout)_nsView1.getLayout()).setAutosizingMask(_nsCustomView1, 8);
        _nsView1.add(_nsCustomView1);
        _nsTextField34.setSize(266, 22);
        _nsTextField34.setLocation(78, 390);
        ((EOViewLayout)_nsView1.getLayout()).setAutosizingMask(_nsTextField34, 8);
        _nsView1.add(_nsTextField34);
        _nsTextField35.setSize(87, 17);
        _nsTextField35.setLocation(283, 57);
        ((EOViewLayout)_nsView1.getLayout()).setAutosizingMask(_nsTextField35, 8);
        _nsView1.add(_nsTextField35);
        _nsButtonEfface.setSize(45, 26);
        _nsButtonEfface.setLocation(360, 52);
        ((EOViewLayout)_nsView1.getLayout()).setAutosizingMask(_nsButtonEfface, 8);
        _nsView1.add(_nsButtonEfface);
        _nsCustomView25.setSize(390, 48);
        _nsCustomView25.setLocation(21, 467);
        ((EOViewLayout)_nsView1.getLayout()).setAutosizingMask(_nsCustomView25, 8);
        _nsView1.add(_nsCustomView25);
        // Only a main window built here gets its title, position and 436 by 559 size; a supplied
        // frame keeps its own.
        if(_replacedObjects.objectForKey("_eoFrame1") == null) {
            _nsView1.setSize(436, 559);
            _eoFrame1.setTitle("Window");
            _eoFrame1.setLocation(87, 291);
            _eoFrame1.setSize(436, 559);
        }
        // The gestion-exercice row shows the pattern every criterion row repeats: a caption 138
        // wide at x 0, an input 126 wide at x 143 ending at 269, and a search button 94 wide at x
        // 279 ending at 373, all within the 383-pixel row width set when the stack is assembled.
        _setFontForComponent(_nsTextField30, "Lucida Grande", 13, 0);
        _nsTextField30.setEditable(false);
        _nsTextField30.setOpaque(false);
        _nsTextField30.setText("Gestion exercice");
        _nsTextField30.setHorizontalAlignment(2);
        _nsTextField30.setSelectable(false);
        _nsTextField30.setEnabled(true);
        _nsTextField30.setBorder(null);
        // Font and margin follow the replacement check, but the size, position and row membership
        // below are applied to a supplied button too.
        if(_replacedObjects.objectForKey("_nsButtonChoixGestionExercice") == null) {
            _setFontForComponent(_nsButtonChoixGestionExercice, "Lucida Grande", 13, 0);
            _nsButtonChoixGestionExercice.setMargin(new Insets(0, 2, 0, 2));
        }
        if(!(_nsCustomView23.getLayout() instanceof EOViewLayout))
            _nsCustomView23.setLayout(new EOViewLayout());
        _nsButtonChoixGestionExercice.setSize(94, 27);
        _nsButtonChoixGestionExercice.setLocation(279, 1);
        ((EOViewLayout)_nsCustomView23.getLayout()).setAutosizingMask(_nsButtonChoixGestionExercice, 8);
        _nsCustomView23.add(_nsButtonChoixGestionExercice);
        _nsTextField15.setSize(126, 22);
        _nsTextField15.setLocation(143, 2);
        ((EOViewLayout)_nsCustomView23.getLayout()).setAutosizingMask(_nsTextField15, 8);
        _nsCustomView23.add(_nsTextField15);
        _nsTextField30.setSize(138, 17);
        _nsTextField30.setLocation(0, 5);
        ((EOViewLayout)_nsCustomView23.getLayout()).setAutosizingMask(_nsTextField30, 8);
        _nsCustomView23.add(_nsTextField30);
        // Type-of-revenue-credits row: its input is bound to natureRecetteTF and its button calls
        // choixNatureRecette.
        _setFontForComponent(_nsTextField29, "Lucida Grande", 13, 0);
        _nsTextField29.setEditable(false);
        _nsTextField29.setOpaque(false);
        _nsTextField29.setText("Type cr\u00E9dits recette");
        _nsTextField29.setHorizontalAlignment(2);
        _nsTextField29.setSelectable(false);
        _nsTextField29.setEnabled(true);
        _nsTextField29.setBorder(null);
        if(_replacedObjects.objectForKey("_nsButtonChoixNatureRecette") == null) {
            _setFontForComponent(_nsButtonChoixNatureRecette, "Lucida Grande", 13, 0);
            _nsButtonChoixNatureRecette.setMargin(new Insets(0, 2, 0, 2));
        }
        if(!(_nsCustomView22.getLayout() instanceof EOViewLayout))
            _nsCustomView22.setLayout(new EOViewLayout());
        _nsButtonChoixNatureRecette.setSize(94, 27);
        _nsButtonChoixNatureRecette.setLocation(279, 1);
        ((EOViewLayout)_nsCustomView22.getLayout()).setAutosizingMask(_nsButtonChoixNatureRecette, 8);
        _nsCustomView22.add(_nsButtonChoixNatureRecette);
        _nsTextField14.setSize(126, 22);
        _nsTextField14.setLocation(143, 2);
        ((EOViewLayout)_nsCustomView22.getLayout()).setAutosizingMask(_nsTextField14, 8);
        _nsCustomView22.add(_nsTextField14);
        _nsTextField29.setSize(138, 17);
        _nsTextField29.setLocation(0, 5);
        ((EOViewLayout)_nsCustomView22.getLayout()).setAutosizingMask(_nsTextField29, 8);
        _nsCustomView22.add(_nsTextField29);
        // The Action Lolf recette row goes into the named ChoixOrigineRecette container, with its
        // input bound to origineRecetteTF.
        _setFontForComponent(_nsTextField28, "Lucida Grande", 13, 0);
        _nsTextField28.setEditable(false);
        _nsTextField28.setOpaque(false);
        _nsTextField28.setText("Action Lolf recette");
        _nsTextField28.setHorizontalAlignment(2);
        _nsTextField28.setSelectable(false);
        _nsTextField28.setEnabled(true);
        _nsTextField28.setBorder(null);
        if(_replacedObjects.objectForKey("_nsButtonChoixOrigineRecette") == null) {
            _setFontForComponent(_nsButtonChoixOrigineRecette, "Lucida Grande", 13, 0);
            _nsButtonChoixOrigineRecette.setMargin(new Insets(0, 2, 0, 2));
        }
        if(!(_nsCustomViewChoixOrigineRecette.getLayout() instanceof EOViewLayout))
            _nsCustomViewChoixOrigineRecette.setLayout(new EOViewLayout());
        _nsButtonChoixOrigineRecette.setSize(94, 27);
        _nsButtonChoixOrigineRecette.setLocation(279, 1);
        ((EOViewLayout)_nsCustomViewChoixOrigineRecette.getLayout()).setAutosizingMask(_nsButtonChoixOrigineRecette, 8);
        _nsCustomViewChoixOrigineRecette.add(_nsButtonChoixOrigineRecette);
        _nsTextField13.setSize(126, 22);
        _nsTextField13.setLocation(143, 2);
        ((EOViewLayout)_nsCustomViewChoixOrigineRecette.getLayout()).setAutosizingMask(_nsTextField13, 8);
        _nsCustomViewChoixOrigineRecette.add(_nsTextField13);
        _nsTextField28.setSize(138, 17);
        _nsTextField28.setLocation(0, 5);
        ((EOViewLayout)_nsCustomViewChoixOrigineRecette.getLayout()).setAutosizingMask(_nsTextField28, 8);
        _nsCustomViewChoixOrigineRecette.add(_nsTextField28);
        // End-date row: its input is bound to dateFinTF and its button calls choixDateFin. The
        // visa end-date caption further down has the same "Date Fin ..." text.
        _setFontForComponent(_nsTextField27, "Lucida Grande", 13, 0);
        _nsTextField27.setEditable(false);
        _nsTextField27.setOpaque(false);
        _nsTextField27.setText("Date Fin ...");
        _nsTextField27.setHorizontalAlignment(2);
        _nsTextField27.setSelectable(false);
        _nsTextField27.setEnabled(true);
        _nsTextField27.setBorder(null);
        if(!(_nsCustomView20.getLayout() instanceof EOViewLayout))
            _nsCustomView20.setLayout(new EOViewLayout());
        _nsButtonChoixDateFin.setSize(94, 27);
        _nsButtonChoixDateFin.setLocation(279, 1);
        ((EOViewLayout)_nsCustomView20.getLayout()).setAutosizingMask(_nsButtonChoixDateFin, 8);
        _nsCustomView20.add(_nsButtonChoixDateFin);
        _nsTextField7.setSize(126, 22);
        _nsTextField7.setLocation(143, 2);
        ((EOViewLayout)_nsCustomView20.getLayout()).setAutosizingMask(_nsTextField7, 8);
        _nsCustomView20.add(_nsTextField7);
        _nsTextField27.setSize(138, 17);
        _nsTextField27.setLocation(0, 5);
        ((EOViewLayout)_nsCustomView20.getLayout()).setAutosizingMask(_nsTextField27, 8);
        _nsCustomView20.add(_nsTextField27);
        _setFontForComponent(_nsTextField26, "Lucida Grande", 13, 0);
        _nsTextField26.setEditable(false);
        _nsTextField26.setOpaque(false);
        _nsTextField26.setText("Date D\u00E9but ...");
        _nsTextField26.setHorizontalAlignment(2);
        _nsTextField26.setSelectable(false);
        _nsTextField26.setEnabled(true);
        _nsTextField26.setBorder(null);
        // The start-date row sets its input at y 1 and its caption at y 4, one pixel higher than
        // most rows; the visa start-date row does the same.
        if(!(_nsCustomView19.getLayout() instanceof EOViewLayout))
            _nsCustomView19.setLayout(new EOViewLayout());
        _nsButtonChoixDateDebut.setSize(94, 27);
        _nsButtonChoixDateDebut.setLocation(279, 1);
        ((EOViewLayout)_nsCustomView19.getLayout()).setAutosizingMask(_nsButtonChoixDateDebut, 8);
        _nsCustomView19.add(_nsButtonChoixDateDebut);
        _nsTextField6.setSize(126, 22);
        _nsTextField6.setLocation(143, 1);
        ((EOViewLayout)_nsCustomView19.getLayout()).setAutosizingMask(_nsTextField6, 8);
        _nsCustomView19.add(_nsTextField6);
        _nsTextField26.setSize(138, 17);
        _nsTextField26.setLocation(0, 4);
        ((EOViewLayout)_nsCustomView19.getLayout()).setAutosizingMask(_nsTextField26, 8);
        _nsCustomView19.add(_nsTextField26);
        // Visa end-date row: its input is bound to dateFinVisaTF and its button calls
        // choixVisaDateFin.
        _setFontForComponent(_nsTextField270, "Lucida Grande", 13, 0);
        _nsTextField270.setEditable(false);
        _nsTextField270.setOpaque(false);
        _nsTextField270.setText("Date Fin ...");
        _nsTextField270.setHorizontalAlignment(2);
        _nsTextField270.setSelectable(false);
        _nsTextField270.setEnabled(true);
        _nsTextField270.setBorder(null);
        if(!(_nsCustomView202.getLayout() instanceof EOViewLayout))
            _nsCustomView202.setLayout(new EOViewLayout());
        _nsButtonChoixVisaDateFin.setSize(94, 27);
        _nsButtonChoixVisaDateFin.setLocation(279, 1);
        ((EOViewLayout)_nsCustomView202.getLayout()).setAutosizingMask(_nsButtonChoixVisaDateFin, 8);
        _nsCustomView202.add(_nsButtonChoixVisaDateFin);
        _nsTextField70.setSize(126, 22);
        _nsTextField70.setLocation(143, 2);
        ((EOViewLayout)_nsCustomView202.getLayout()).setAutosizingMask(_nsTextField70, 8);
        _nsCustomView202.add(_nsTextField70);
        _nsTextField270.setSize(138, 17);
        _nsTextField270.setLocation(0, 5);
        ((EOViewLayout)_nsCustomView202.getLayout()).setAutosizingMask(_nsTextField270, 8);
        _nsCustomView202.add(_nsTextField270);
        // Visa start-date row: its input is bound to dateDebutVisaTF and its button calls
        // choixVisaDateDebut.
        _setFontForComponent(_nsTextField260, "Lucida Grande", 13, 0);
        _nsTextField260.setEditable(false);
        _nsTextField260.setOpaque(false);
        _nsTextField260.setText("Date D\u00E9but visa ...");
        _nsTextField260.setHorizontalAlignment(2);
        _nsTextField260.setSelectable(false);
        _nsTextField260.setEnabled(true);
        _nsTextField260.setBorder(null);
        if(!(_nsCustomView190.getLayout() instanceof EOViewLayout))
            _nsCustomView190.setLayout(new EOViewLayout());
        _nsButtonChoixVisaDateDebut.setSize(94, 27);
        _nsButtonChoixVisaDateDebut.setLocation(279, 1);
        ((EOViewLayout)_nsCustomView190.getLayout()).setAutosizingMask(_nsButtonChoixVisaDateDebut, 8);
        _nsCustomView190.add(_nsButtonChoixVisaDateDebut);
        _nsTextField60.setSize(126, 22);
        _nsTextField60.setLocation(143, 1);
        ((EOViewLayout)_nsCustomView190.getLayout()).setAutosizingMask(_nsTextField60, 8);
        _nsCustomView190.add(_nsTextField60);
        _nsTextField260.setSize(138, 17);
        _nsTextField260.setLocation(0, 4);
        ((EOViewLayout)_nsCustomView190.getLayout()).setAutosizingMask(_nsTextField260, 8);
        _nsCustomView190.add(_nsTextField260);
        // Code-convention row: its input is bound to codeOperationTF and its button calls
        // choixCodeConvention.
        _setFontForComponent(_nsTextField25, "Lucida Grande", 13, 0);
        _nsTextField25.setEditable(false);
        _nsTextField25.setOpaque(false);
        _nsTextField25.setText("Code convention");
        _nsTextField25.setHorizontalAlignment(2);
        _nsTextField25.setSelectable(false);
        _nsTextField25.setEnabled(true);
        _nsTextField25.setBorder(null);
        if(!(_nsCustomView18.getLayout() instanceof EOViewLayout))
            _nsCustomView18.setLayout(new EOViewLayout());
        _nsButtonChoixOperation.setSize(94, 27);
        _nsButtonChoixOperation.setLocation(279, 1);
        ((EOViewLayout)_nsCustomView18.getLayout()).setAutosizingMask(_nsButtonChoixOperation, 8);
        _nsCustomView18.add(_nsButtonChoixOperation);
        _nsTextField11.setSize(126, 22);
        _nsTextField11.setLocation(143, 2);
        ((EOViewLayout)_nsCustomView18.getLayout()).setAutosizingMask(_nsTextField11, 8);
        _nsCustomView18.add(_nsTextField11);
        _nsTextField25.setSize(138, 17);
        _nsTextField25.setLocation(0, 5);
        ((EOViewLayout)_nsCustomView18.getLayout()).setAutosizingMask(_nsTextField25, 8);
        _nsCustomView18.add(_nsTextField25);
        // This caption's text holds a line break and sits in a caption 17 pixels high.
        _setFontForComponent(_nsTextField24, "Lucida Grande", 13, 0);
        _nsTextField24.setEditable(false);
        _nsTextField24.setOpaque(false);
        _nsTextField24.setText("Code nomenclature\nCCo");
        _nsTextField24.setHorizontalAlignment(2);
        _nsTextField24.setSelectable(false);
        _nsTextField24.setEnabled(true);
        _nsTextField24.setBorder(null);
        // The CN button's font is set only when built here. Its row placement below applies in
        // both cases.
        if(_replacedObjects.objectForKey("_nsButtonChoixCNBouton") == null) {
            _setFontForComponent(_nsButtonChoixCNBouton, "Lucida Grande", 13, 0);
            _nsButtonChoixCNBouton.setMargin(new Insets(0, 2, 0, 2));
        }
        if(!(_nsCustomView17.getLayout() instanceof EOViewLayout))
            _nsCustomView17.setLayout(new EOViewLayout());
        _nsButtonChoixCNBouton.setSize(94, 27);
        _nsButtonChoixCNBouton.setLocation(279, 1);
        ((EOViewLayout)_nsCustomView17.getLayout()).setAutosizingMask(_nsButtonChoixCNBouton, 8);
        _nsCustomView17.add(_nsButtonChoixCNBouton);
        _nsTextField10.setSize(126, 22);
        _nsTextField10.setLocation(143, 2);
        ((EOViewLayout)_nsCustomView17.getLayout()).setAutosizingMask(_nsTextField10, 8);
        _nsCustomView17.add(_nsTextField10);
        _nsTextField24.setSize(138, 17);
        _nsTextField24.setLocation(0, 5);
        ((EOViewLayout)_nsCustomView17.getLayout()).setAutosizingMask(_nsTextField24, 8);
        _nsCustomView17.add(_nsTextField24);
        // Analytical-code row: its input is bound to codeAnalTF and its button calls
        // choixCodeAnal.
        _setFontForComponent(_nsTextField23, "Lucida Grande", 13, 0);
        _nsTextField23.setEditable(false);
        _nsTextField23.setOpaque(false);
        _nsTextField23.setText("Code Analytique");
        _nsTextField23.setHorizontalAlignment(2);
        _nsTextField23.setSelectable(false);
        _nsTextField23.setEnabled(true);
        _nsTextField23.setBorder(null);
        if(!(_nsCustomView16.getLayout() instanceof EOViewLayout))
            _nsCustomView16.setLayout(new EOViewLayout());
        _nsButtonChoixCodeAnal.setSize(94, 27);
        _nsButtonChoixCodeAnal.setLocation(279, 1);
        ((EOViewLayout)_nsCustomView16.getLayout()).setAutosizingMask(_nsButtonChoixCodeAnal, 8);
        _nsCustomView16.add(_nsButtonChoixCodeAnal);
        _nsTextField5.setSize(126, 22);
        _nsTextField5.setLocation(143, 2);
        ((EOViewLayout)_nsCustomView16.getLayout()).setAutosizingMask(_nsTextField5, 8);
        _nsCustomView16.add(_nsTextField5);
        _nsTextField23.setSize(138, 17);
        _nsTextField23.setLocation(0, 5);
        ((EOViewLayout)_nsCustomView16.getLayout()).setAutosizingMask(_nsTextField23, 8);
        _nsCustomView16.add(_nsTextField23);
        // The Fournisseur/Client caption is 145 wide, 7 more than the usual 138, so it ends 2
        // pixels past the input's left edge at x 143.
        _setFontForComponent(_nsTextField22, "Lucida Grande", 13, 0);
        _nsTextField22.setEditable(false);
        _nsTextField22.setOpaque(false);
        _nsTextField22.setText("Fournisseur/Client\n");
        _nsTextField22.setHorizontalAlignment(2);
        _nsTextField22.setSelectable(false);
        _nsTextField22.setEnabled(true);
        _nsTextField22.setBorder(null);
        if(!(_nsCustomView15.getLayout() instanceof EOViewLayout))
            _nsCustomView15.setLayout(new EOViewLayout());
        _nsButtonChoixCodeFour.setSize(94, 27);
        _nsButtonChoixCodeFour.setLocation(279, 1);
        ((EOViewLayout)_nsCustomView15.getLayout()).setAutosizingMask(_nsButtonChoixCodeFour, 8);
        _nsCustomView15.add(_nsButtonChoixCodeFour);
        _nsTextField2.setSize(126, 22);
        _nsTextField2.setLocation(143, 2);
        ((EOViewLayout)_nsCustomView15.getLayout()).setAutosizingMask(_nsTextField2, 8);
        _nsCustomView15.add(_nsTextField2);
        _nsTextField22.setSize(145, 17);
        _nsTextField22.setLocation(0, 5);
        ((EOViewLayout)_nsCustomView15.getLayout()).setAutosizingMask(_nsTextField22, 8);
        _nsCustomView15.add(_nsTextField22);
        // The Type de crédits row adds its caption before its input, and its button sits at y 2
        // rather than 1.
        _setFontForComponent(_nsTextField21, "Lucida Grande", 13, 0);
        _nsTextField21.setEditable(false);
        _nsTextField21.setOpaque(false);
        _nsTextField21.setText("Type de cr\u00E9dits");
        _nsTextField21.setHorizontalAlignment(2);
        _nsTextField21.setSelectable(false);
        _nsTextField21.setEnabled(true);
        _nsTextField21.setBorder(null);
        if(!(_nsCustomView14.getLayout() instanceof EOViewLayout))
            _nsCustomView14.setLayout(new EOViewLayout());
        _nsButtonChoixNatureDepense.setSize(94, 27);
        _nsButtonChoixNatureDepense.setLocation(279, 2);
        ((EOViewLayout)_nsCustomView14.getLayout()).setAutosizingMask(_nsButtonChoixNatureDepense, 8);
        _nsCustomView14.add(_nsButtonChoixNatureDepense);
        _nsTextField21.setSize(143, 17);
        _nsTextField21.setLocation(0, 5);
        ((EOViewLayout)_nsCustomView14.getLayout()).setAutosizingMask(_nsTextField21, 8);
        _nsCustomView14.add(_nsTextField21);
        _nsTextField8.setSize(126, 22);
        _nsTextField8.setLocation(143, 2);
        ((EOViewLayout)_nsCustomView14.getLayout()).setAutosizingMask(_nsTextField8, 8);
        _nsCustomView14.add(_nsTextField8);
        // Action Lolf dépense row, in the named ChoixDestinationDep container: its input is bound
        // to destinationDepenseTF.
        _setFontForComponent(_nsTextField20, "Lucida Grande", 13, 0);
        _nsTextField20.setEditable(false);
        _nsTextField20.setOpaque(false);
        _nsTextField20.setText("Action Lolf d\u00E9pense");
        _nsTextField20.setHorizontalAlignment(2);
        _nsTextField20.setSelectable(false);
        _nsTextField20.setEnabled(true);
        _nsTextField20.setBorder(null);
        if(_replacedObjects.objectForKey("_nsButtonChoixDestinationDep") == null) {
            _setFontForComponent(_nsButtonChoixDestinationDep, "Lucida Grande", 13, 0);
            _nsButtonChoixDestinationDep.setMargin(new Insets(0, 2, 0, 2));
        }
        if(!(_nsCustomViewChoixDestinationDep.getLayout() instanceof EOViewLayout))
            _nsCustomViewChoixDestinationDep.setLayout(new EOViewLayout());
        _nsButtonChoixDestinationDep.setSize(94, 27);
        _nsButtonChoixDestinationDep.setLocation(279, 1);
        ((EOViewLayout)_nsCustomViewChoixDestinationDep.getLayout()).setAutosizingMask(_nsButtonChoixDestinationDep, 8);
        _nsCustomViewChoixDestinationDep.add(_nsButtonChoixDestinationDep);
        _nsTextField12.setSize(126, 22);
        _nsTextField12.setLocation(143, 2);
        ((EOViewLayout)_nsCustomViewChoixDestinationDep.getLayout()).setAutosizingMask(_nsTextField12, 8);
        _nsCustomViewChoixDestinationDep.add(_nsTextField12);
        _nsTextField20.setSize(145, 17);
        _nsTextField20.setLocation(0, 5);
        ((EOViewLayout)_nsCustomViewChoixDestinationDep.getLayout()).setAutosizingMask(_nsTextField20, 8);
        _nsCustomViewChoixDestinationDep.add(_nsTextField20);
        // Imputation row: its input is bound to imputTF and its button calls choixImput.
        _setFontForComponent(_nsTextField19, "Lucida Grande", 13, 0);
        _nsTextField19.setEditable(false);
        _nsTextField19.setOpaque(false);
        _nsTextField19.setText("Imputation");
        _nsTextField19.setHorizontalAlignment(2);
        _nsTextField19.setSelectable(false);
        _nsTextField19.setEnabled(true);
        _nsTextField19.setBorder(null);
        if(!(_nsCustomView12.getLayout() instanceof EOViewLayout))
            _nsCustomView12.setLayout(new EOViewLayout());
        _nsButtonChoixImput.setSize(94, 27);
        _nsButtonChoixImput.setLocation(279, 1);
        ((EOViewLayout)_nsCustomView12.getLayout()).setAutosizingMask(_nsButtonChoixImput, 8);
        _nsCustomView12.add(_nsButtonChoixImput);
        _nsTextField4.setSize(126, 22);
        _nsTextField4.setLocation(143, 1);
        ((EOViewLayout)_nsCustomView12.getLayout()).setAutosizingMask(_nsTextField4, 8);
        _nsCustomView12.add(_nsTextField4);
        _nsTextField19.setSize(138, 17);
        _nsTextField19.setLocation(0, 4);
        ((EOViewLayout)_nsCustomView12.getLayout()).setAutosizingMask(_nsTextField19, 8);
        _nsCustomView12.add(_nsTextField19);
        // The counterpart row uses the same caption text and offsets as the imputation row. Its
        // input is bound to imputContrprtTF and its button calls choixImputContrprt.
        _setFontForComponent(_nsTextField190, "Lucida Grande", 13, 0);
        _nsTextField190.setEditable(false);
        _nsTextField190.setOpaque(false);
        _nsTextField190.setText("Imputation");
        _nsTextField190.setHorizontalAlignment(2);
        _nsTextField190.setSelectable(false);
        _nsTextField190.setEnabled(true);
        _nsTextField190.setBorder(null);
        if(!(_nsCustomView120.getLayout() instanceof EOViewLayout))
            _nsCustomView120.setLayout(new EOViewLayout());
        _nsButtonChoixImputContrprt.setSize(94, 27);
        _nsButtonChoixImputContrprt.setLocation(279, 1);
        ((EOViewLayout)_nsCustomView120.getLayout()).setAutosizingMask(_nsButtonChoixImputContrprt, 8);
        _nsCustomView120.add(_nsButtonChoixImputContrprt);
        _nsTextField400.setSize(126, 22);
        _nsTextField400.setLocation(143, 1);
        ((EOViewLayout)_nsCustomView120.getLayout()).setAutosizingMask(_nsTextField400, 8);
        _nsCustomView120.add(_nsTextField400);
        _nsTextField190.setSize(138, 17);
        _nsTextField190.setLocation(0, 4);
        ((EOViewLayout)_nsCustomView120.getLayout()).setAutosizingMask(_nsTextField190, 8);
        _nsCustomView120.add(_nsTextField190);
        // Fifteen 383 by 26 rows are stacked at y 1, 28, 55, 81, 108, 135, 165, 193, 220, 248,
        // 276, 307, 338, 369 and 400, so the last ends at 426. All sit at x 13 except
        // _nsCustomView14 at 14. In _nsView0, viewAutre itself is given a size of 396 by 340.
        if(_replacedObjects.objectForKey("_nsCustomViewAutre") == null) {
            if(!(_nsCustomViewAutre.getLayout() instanceof EOViewLayout))
                _nsCustomViewAutre.setLayout(new EOViewLayout());
            _nsCustomView12.setSize(383, 26);
            _nsCustomView12.setLocation(13, 1);
            ((EOViewLayout)_nsCustomViewAutre.getLayout()).setAutosizingMask(_nsCustomView12, 8);
            _nsCustomViewAutre.add(_nsCustomView12);
            _nsCustomViewChoixDestinationDep.setSize(383, 26);
            _nsCustomViewChoixDestinationDep.setLocation(13, 28);
            ((EOViewLayout)_nsCustomViewAutre.getLayout()).setAutosizingMask(_nsCustomViewChoixDestinationDep, 8);
            _nsCustomViewAutre.add(_nsCustomViewChoixDestinationDep);
            _nsCustomView14.setSize(383, 26);
            _nsCustomView14.setLocation(14, 55);
            ((EOViewLayout)_nsCustomViewAutre.getLayout()).setAutosizingMask(_nsCustomView14, 8);
            _nsCustomViewAutre.add(_nsCustomView14);
            _nsCustomView15.setSize(383, 26);
            _nsCustomView15.setLocation(13, 81);
            ((EOViewLayout)_nsCustomViewAutre.getLayout()).setAutosizingMask(_nsCustomView15, 8);
            _nsCustomViewAutre.add(_nsCustomView15);
            _nsCustomView16.setSize(383, 26);
            _nsCustomView16.setLocation(13, 108);
            ((EOViewLayout)_nsCustomViewAutre.getLayout()).setAutosizingMask(_nsCustomView16, 8);
            _nsCustomViewAutre.add(_nsCustomView16);
            _nsCustomView17.setSize(383, 26);
            _nsCustomView17.setLocation(13, 135);
            ((EOViewLayout)_nsCustomViewAutre.getLayout()).setAutosizingMask(_nsCustomView17, 8);
            _nsCustomViewAutre.add(_nsCustomView17);
            _nsCustomView18.setSize(383, 26);
            _nsCustomView18.setLocation(13, 165);
            ((EOViewLayout)_nsCustomViewAutre.getLayout()).setAutosizingMask(_nsCustomView18, 8);
            _nsCustomViewAutre.add(_nsCustomView18);
            _nsCustomView19.setSize(383, 26);
            _nsCustomView19.setLocation(13, 193);
            ((EOViewLayout)_nsCustomViewAutre.getLayout()).setAutosizingMask(_nsCustomView19, 8);
            _nsCustomViewAutre.add(_nsCustomView19);
            _nsCustomView20.setSize(383, 26);
            _nsCustomView20.setLocation(13, 220);
            ((EOViewLayout)_nsCustomViewAutre.getLayout()).setAutosizingMask(_nsCustomView20, 8);
            _nsCustomViewAutre.add(_nsCustomView20);
            _nsCustomViewChoixOrigineRecette.setSize(383, 26);
            _nsCustomViewChoixOrigineRecette.setLocation(13, 248);
            ((EOViewLayout)_nsCustomViewAutre.getLayout()).setAutosizingMask(_nsCustomViewChoixOrigineRecette, 8);
            _nsCustomViewAutre.add(_nsCustomViewChoixOrigineRecette);
            _nsCustomView22.setSize(383, 26);
            _nsCustomView22.setLocation(13, 276);
            ((EOViewLayout)_nsCustomViewAutre.getLayout()).setAutosizingMask(_nsCustomView22, 8);
            _nsCustomViewAutre.add(_nsCustomView22);
            _nsCustomView23.setSize(383, 26);
            _nsCustomView23.setLocation(13, 307);
            ((EOViewLayout)_nsCustomViewAutre.getLayout()).setAutosizingMask(_nsCustomView23, 8);
            _nsCustomViewAutre.add(_nsCustomView23);
            _nsCustomView190.setSize(383, 26);
            _nsCustomView190.setLocation(13, 338);
            ((EOViewLayout)_nsCustomViewAutre.getLayout()).setAutosizingMask(_nsCustomView190, 8);
            _nsCustomViewAutre.add(_nsCustomView190);
            _nsCustomView202.setSize(383, 26);
            _nsCustomView202.setLocation(13, 369);
            ((EOViewLayout)_nsCustomViewAutre.getLayout()).setAutosizingMask(_nsCustomView202, 8);
            _nsCustomViewAutre.add(_nsCustomView202);
            _nsCustomView120.setSize(383, 26);
            _nsCustomView120.setLocation(13, 400);
            ((EOViewLayout)_nsCustomViewAutre.getLayout()).setAutosizingMask(_nsCustomView120, 8);
            _nsCustomViewAutre.add(_nsCustomView120);
        }
        // swapBoxAutre gets nine empty rows with the same spacing as the no-criteria box; the last
        // ends at y 234, inside its 235-pixel height.
        if(_replacedObjects.objectForKey("_nsCustomView1") == null) {
            if(!(_nsCustomView1.getLayout() instanceof EOViewLayout))
                _nsCustomView1.setLayout(new EOViewLayout());
            _nsCustomView2.setSize(390, 28);
            _nsCustomView2.setLocation(0, 0);
            ((EOViewLayout)_nsCustomView1.getLayout()).setAutosizingMask(_nsCustomView2, 8);
            _nsCustomView1.add(_nsCustomView2);
            _nsCustomView3.setSize(390, 28);
            _nsCustomView3.setLocation(0, 25);
            ((EOViewLayout)_nsCustomView1.getLayout()).setAutosizingMask(_nsCustomView3, 8);
            _nsCustomView1.add(_nsCustomView3);
            _nsCustomView4.setSize(390, 28);
            _nsCustomView4.setLocation(0, 50);
            ((EOViewLayout)_nsCustomView1.getLayout()).setAutosizingMask(_nsCustomView4, 8);
            _nsCustomView1.add(_nsCustomView4);
            _nsCustomView5.setSize(390, 28);
            _nsCustomView5.setLocation(0, 76);
            ((EOViewLayout)_nsCustomView1.getLayout()).setAutosizingMask(_nsCustomView5, 8);
            _nsCustomView1.add(_nsCustomView5);
            _nsCustomView6.setSize(390, 28);
            _nsCustomView6.setLocation(0, 102);
            ((EOViewLayout)_nsCustomView1.getLayout()).setAutosizingMask(_nsCustomView6, 8);
            _nsCustomView1.add(_nsCustomView6);
            _nsCustomView7.setSize(390, 28);
            _nsCustomView7.setLocation(0, 128);
            ((EOViewLayout)_nsCustomView1.getLayout()).setAutosizingMask(_nsCustomView7, 8);
            _nsCustomView1.add(_nsCustomView7);
            _nsCustomView8.setSize(390, 28);
            _nsCustomView8.setLocation(0, 154);
            ((EOViewLayout)_nsCustomView1.getLayout()).setAutosizingMask(_nsCustomView8, 8);
            _nsCustomView1.add(_nsCustomView8);
            _nsCustomView9.setSize(390, 28);
            _nsCustomView9.setLocation(0, 180);
            ((EOViewLayout)_nsCustomView1.getLayout()).setAutosizingMask(_nsCustomView9, 8);
            _nsCustomView1.add(_nsCustomView9);
            _nsCustomView10.setSize(390, 28);
            _nsCustomView10.setLocation(0, 206);
            ((EOViewLayout)_nsCustomView1.getLayout()).setAutosizingMask(_nsCustomView10, 8);
            _nsCustomView1.add(_nsCustomView10);
        }
        // The remaining search, export and mail buttons get their font and margin here, each only
        // when built here.
        if(_replacedObjects.objectForKey("_nsButtonChoixDateFin") == null) {
            _setFontForComponent(_nsButtonChoixDateFin, "Lucida Grande", 13, 0);
            _nsButtonChoixDateFin.setMargin(new Insets(0, 2, 0, 2));
        }
        if(_replacedObjects.objectForKey("_nsButtonChoixVisaDateFin") == null) {
            _setFontForComponent(_nsButtonChoixVisaDateFin, "Lucida Grande", 13, 0);
            _nsButtonChoixVisaDateFin.setMargin(new Insets(0, 2, 0, 2));
        }
        if(_replacedObjects.objectForKey("_nsButtonChoixDateDebut") == null) {
            _setFontForComponent(_nsButtonChoixDateDebut, "Lucida Grande", 13, 0);
            _nsButtonChoixDateDebut.setMargin(new Insets(0, 2, 0, 2));
        }
        if(_replacedObjects.objectForKey("_nsButtonChoixVisaDateDebut") == null) {
            _setFontForComponent(_nsButtonChoixVisaDateDebut, "Lucida Grande", 13, 0);
            _nsButtonChoixVisaDateDebut.setMargin(new Insets(0, 2, 0, 2));
        }
        if(_replacedObjects.objectForKey("_nsButtonChoixOperation") == null) {
            _setFontForComponent(_nsButtonChoixOperation, "Lucida Grande", 13, 0);
            _nsButtonChoixOperation.setMargin(new Insets(0, 2, 0, 2));
        }
        if(_replacedObjects.objectForKey("_nsButtonChoixCodeFour") == null) {
            _setFontForComponent(_nsButtonChoixCodeFour, "Lucida Grande", 13, 0);
            _nsButtonChoixCodeFour.setMargin(new Insets(0, 2, 0, 2));
        }
        if(_replacedObjects.objectForKey("_nsButtonChoixCodeAnal") == null) {
            _setFontForComponent(_nsButtonChoixCodeAnal, "Lucida Grande", 13, 0);
            _nsButtonChoixCodeAnal.setMargin(new Insets(0, 2, 0, 2));
        }
        if(_replacedObjects.objectForKey("_nsButtonChoixNatureDepense") == null) {
            _setFontForComponent(_nsButtonChoixNatureDepense, "Lucida Grande", 13, 0);
            _nsButtonChoixNatureDepense.setMargin(new Insets(0, 2, 0, 2));
        }
        if(_replacedObjects.objectForKey("_nsButtonChoixImput") == null) {
            _setFontForComponent(_nsButtonChoixImput, "Lucida Grande", 13, 0);
            _nsButtonChoixImput.setMargin(new Insets(0, 2, 0, 2));
        }
        if(_replacedObjects.objectForKey("_nsButtonChoixImputContrprt") == null) {
            _setFontForComponent(_nsButtonChoixImputContrprt, "Lucida Grande", 13, 0);
            _nsButtonChoixImputContrprt.setMargin(new Insets(0, 2, 0, 2));
        }
        // The send-mail button uses font size 10, while the other buttons in this block use 13.
        if(_replacedObjects.objectForKey("_nsButtonEnvoyerMail") == null) {
            _setFontForComponent(_nsButtonEnvoyerMail, "Lucida Grande", 10, 0);
            _nsButtonEnvoyerMail.setMargin(new Insets(0, 2, 0, 2));
        }
        if(_replacedObjects.objectForKey("_nsButtonGenererXlsTB") == null) {
            _setFontForComponent(_nsButtonGenererXlsTB, "Lucida Grande", 13, 0);
            _nsButtonGenererXlsTB.setMargin(new Insets(0, 2, 0, 2));
        }
        if(_replacedObjects.objectForKey("_nsButtonGenererXls") == null) {
            _setFontForComponent(_nsButtonGenererXls, "Lucida Grande", 13, 0);
            _nsButtonGenererXls.setMargin(new Insets(0, 2, 0, 2));
        }
        if(_replacedObjects.objectForKey("_nsButtonGenererCsv") == null) {
            _setFontForComponent(_nsButtonGenererCsv, "Lucida Grande", 13, 0);
            _nsButtonGenererCsv.setMargin(new Insets(0, 2, 0, 2));
        }
        if(_replacedObjects.objectForKey("_nsButtonGenererPdf") == null) {
            _setFontForComponent(_nsButtonGenererPdf, "Lucida Grande", 13, 0);
            _nsButtonGenererPdf.setMargin(new Insets(0, 2, 0, 2));
        }
        if(_replacedObjects.objectForKey("_nsButtonChoixUB") == null) {
            _setFontForComponent(_nsButtonChoixUB, "Lucida Grande", 13, 0);
            _nsButtonChoixUB.setMargin(new Insets(0, 2, 0, 2));
        }
        // The address input is editable, opaque and starts empty. Its value comes from the display
        // group once the connection is made.
        _setFontForComponent(_nsTextField16, "Lucida Grande", 10, 0);
        _nsTextField16.setEditable(true);
        _nsTextField16.setOpaque(true);
        _nsTextField16.setText("");
        _nsTextField16.setHorizontalAlignment(2);
        _nsTextField16.setSelectable(true);
        _nsTextField16.setEnabled(true);
        // The value aspect ties the text to mailDestinataire. establishConnection comes last,
        // after all aspects and options are set, which each association below repeats.
        _eoTextAssociation16.bindAspect("value", _eoDisplayGroup0, "mailDestinataire");
        _eoTextAssociation16.setUsesDefaultBackgroundColors(false);
        _eoTextAssociation16.establishConnection();
        // The send button binds only an action, with no enabled aspect, so unlike the export
        // buttons no display group key controls whether it is enabled.
        _eoActionAssociation4.bindAspect("action", _eoDisplayGroup0, "envoyerMail");
        _eoActionAssociation4.establishConnection();
        _setFontForComponent(_nsTextField15, "Lucida Grande", 13, 0);
        _nsTextField15.setEditable(true);
        _nsTextField15.setOpaque(true);
        _nsTextField15.setText("");
        _nsTextField15.setHorizontalAlignment(2);
        _nsTextField15.setSelectable(true);
        _nsTextField15.setEnabled(true);
        // Continuous change notification asks for the typed value to reach the display group while
        // the user edits. Every criterion input sets it; the mail input and the exercise field do
        // not.
        _eoTextAssociation15.bindAspect("value", _eoDisplayGroup0, "gestionExerciceTF");
        _eoTextAssociation15.setUsesDefaultBackgroundColors(false);
        _eoTextAssociation15.setPrefersContinuousChangeNotification(true);
        _eoTextAssociation15.establishConnection();
        _setFontForComponent(_nsTextField14, "Lucida Grande", 13, 0);
        _nsTextField14.setEditable(true);
        _nsTextField14.setOpaque(true);
        _nsTextField14.setText("");
        _nsTextField14.setHorizontalAlignment(2);
        _nsTextField14.setSelectable(true);
        _nsTextField14.setEnabled(true);
        // Inputs 14, 13 and 12 are bound to natureRecetteTF, origineRecetteTF and
        // destinationDepenseTF.
        _eoTextAssociation14.bindAspect("value", _eoDisplayGroup0, "natureRecetteTF");
        _eoTextAssociation14.setUsesDefaultBackgroundColors(false);
        _eoTextAssociation14.setPrefersContinuousChangeNotification(true);
        _eoTextAssociation14.establishConnection();
        _setFontForComponent(_nsTextField13, "Lucida Grande", 13, 0);
        _nsTextField13.setEditable(true);
        _nsTextField13.setOpaque(true);
        _nsTextField13.setText("");
        _nsTextField13.setHorizontalAlignment(2);
        _nsTextField13.setSelectable(true);
        _nsTextField13.setEnabled(true);
        _eoTextAssociation13.bindAspect("value", _eoDisplayGroup0, "origineRecetteTF");
        _eoTextAssociation13.setUsesDefaultBackgroundColors(false);
        _eoTextAssociation13.setPrefersContinuousChangeNotification(true);
        _eoTextAssociation13.establishConnection();
        _setFontForComponent(_nsTextField12, "Lucida Grande", 13, 0);
        _nsTextField12.setEditable(true);
        _nsTextField12.setOpaque(true);
        _nsTextField12.setText("");
        _nsTextField12.setHorizontalAlignment(2);
        _nsTextField12.setSelectable(true);
        _nsTextField12.setEnabled(true);
        _eoTextAssociation12.bindAspect("value", _eoDisplayGroup0, "destinationDepenseTF");
        _eoTextAssociation12.setUsesDefaultBackgroundColors(false);
        _eoTextAssociation12.setPrefersContinuousChangeNotification(true);
        _eoTextAssociation12.establishConnection();
        _setFontForComponent(_nsTextField11, "Lucida Grande", 13, 0);
        _nsTextField11.setEditable(true);
        _nsTextField11.setOpaque(true);
        _nsTextField11.setText("");
        _nsTextField11.setHorizontalAlignment(2);
        _nsTextField11.setSelectable(true);
        _nsTextField11.setEnabled(true);
        // Inputs 11 and 10 are bound to codeOperationTF and cnTF.
        _eoTextAssociation11.bindAspect("value", _eoDisplayGroup0, "codeOperationTF");
        _eoTextAssociation11.setUsesDefaultBackgroundColors(false);
        _eoTextAssociation11.setPrefersContinuousChangeNotification(true);
        _eoTextAssociation11.establishConnection();
        _setFontForComponent(_nsTextField10, "Lucida Grande", 13, 0);
        _nsTextField10.setEditable(true);
        _nsTextField10.setOpaque(true);
        _nsTextField10.setText("");
        _nsTextField10.setHorizontalAlignment(2);
        _nsTextField10.setSelectable(true);
        _nsTextField10.setEnabled(true);
        _eoTextAssociation10.bindAspect("value", _eoDisplayGroup0, "cnTF");
        _eoTextAssociation10.setUsesDefaultBackgroundColors(false);
        _eoTextAssociation10.setPrefersContinuousChangeNotification(true);
        _eoTextAssociation10.establishConnection();
        // The exercise field does not accept typing but is selectable. Besides its value it binds
        // enabled to saisiePossible, and it is the only text association here that keeps default
        // background colours.
        _setFontForComponent(_nsTextField9, "Lucida Grande", 13, 0);
        _nsTextField9.setEditable(false);
        _nsTextField9.setOpaque(true);
        _nsTextField9.setText("");
        _nsTextField9.setHorizontalAlignment(2);
        _nsTextField9.setSelectable(true);
        _nsTextField9.setEnabled(true);
        _eoTextAssociation9.bindAspect("value", _eoDisplayGroup0, "exerciceTF");
        _eoTextAssociation9.bindAspect("enabled", _eoDisplayGroup0, "saisiePossible");
        _eoTextAssociation9.setUsesDefaultBackgroundColors(true);
        _eoTextAssociation9.establishConnection();
        // Each export button binds action to a generer key and enabled to the matching
        // imp...Possible key: genererXlsTB with impXlsTBPossible, genererXls with impXlsPossible,
        // genererCsv with impCsvPossible, genererPdf with impPdfPossible. The display group
        // therefore decides when each export is offered.
        _eoActionAssociation3.bindAspect("action", _eoDisplayGroup0, "genererXlsTB");
        _eoActionAssociation3.bindAspect("enabled", _eoDisplayGroup0, "impXlsTBPossible");
        _eoActionAssociation3.establishConnection();
        _eoActionAssociation2.bindAspect("action", _eoDisplayGroup0, "genererXls");
        _eoActionAssociation2.bindAspect("enabled", _eoDisplayGroup0, "impXlsPossible");
        _eoActionAssociation2.establishConnection();
        _eoActionAssociation1.bindAspect("action", _eoDisplayGroup0, "genererCsv");
        _eoActionAssociation1.bindAspect("enabled", _eoDisplayGroup0, "impCsvPossible");
        _eoActionAssociation1.establishConnection();
        _eoActionAssociation0.bindAspect("action", _eoDisplayGroup0, "genererPdf");
        _eoActionAssociation0.bindAspect("enabled", _eoDisplayGroup0, "impPdfPossible");
        _eoActionAssociation0.establishConnection();
        _setFontForComponent(_nsTextField8, "Lucida Grande", 13, 0);
        _nsTextField8.setEditable(true);
        _nsTextField8.setOpaque(true);
        _nsTextField8.setText("");
        _nsTextField8.setHorizontalAlignment(2);
        _nsTextField8.setSelectable(true);
        _nsTextField8.setEnabled(true);
        // The criterion inputs are bound the same way: a value aspect, custom background colours,
        // then continuous notification. Here the key is natureDepenseTF.
        _eoTextAssociation8.bindAspect("value", _eoDisplayGroup0, "natureDepenseTF");
        _eoTextAssociation8.setUsesDefaultBackgroundColors(false);
        _eoTextAssociation8.setPrefersContinuousChangeNotification(true);
        _eoTextAssociation8.establishConnection();
        _setFontForComponent(_nsTextField7, "Lucida Grande", 13, 0);
        _nsTextField7.setEditable(true);
        _nsTextField7.setOpaque(true);
        _nsTextField7.setText("");
        _nsTextField7.setHorizontalAlignment(2);
        _nsTextField7.setSelectable(true);
        _nsTextField7.setEnabled(true);
        // The ordinary and visa date inputs bind dateFinTF, dateFinVisaTF, dateDebutTF and
        // dateDebutVisaTF, one key each.
        _eoTextAssociation7.bindAspect("value", _eoDisplayGroup0, "dateFinTF");
        _eoTextAssociation7.setUsesDefaultBackgroundColors(false);
        _eoTextAssociation7.setPrefersContinuousChangeNotification(true);
        _eoTextAssociation7.establishConnection();
        _setFontForComponent(_nsTextField70, "Lucida Grande", 13, 0);
        _nsTextField70.setEditable(true);
        _nsTextField70.setOpaque(true);
        _nsTextField70.setText("");
        _nsTextField70.setHorizontalAlignment(2);
        _nsTextField70.setSelectable(true);
        _nsTextField70.setEnabled(true);
        _eoTextAssociation70.bindAspect("value", _eoDisplayGroup0, "dateFinVisaTF");
        _eoTextAssociation70.setUsesDefaultBackgroundColors(false);
        _eoTextAssociation70.setPrefersContinuousChangeNotification(true);
        _eoTextAssociation70.establishConnection();
        _setFontForComponent(_nsTextField6, "Lucida Grande", 13, 0);
        _nsTextField6.setEditable(true);
        _nsTextField6.setOpaque(true);
        _nsTextField6.setText("");
        _nsTextField6.setHorizontalAlignment(2);
        _nsTextField6.setSelectable(true);
        _nsTextField6.setEnabled(true);
        _eoTextAssociation6.bindAspect("value", _eoDisplayGroup0, "dateDebutTF");
        _eoTextAssociation6.setUsesDefaultBackgroundColors(false);
        _eoTextAssociation6.setPrefersContinuousChangeNotification(true);
        _eoTextAssociation6.establishConnection();
        _setFontForComponent(_nsTextField60, "Lucida Grande", 13, 0);
        _nsTextField60.setEditable(true);
        _nsTextField60.setOpaque(true);
        _nsTextField60.setText("");
        _nsTextField60.setHorizontalAlignment(2);
        _nsTextField60.setSelectable(true);
        _nsTextField60.setEnabled(true);
        _eoTextAssociation60.bindAspect("value", _eoDisplayGroup0, "dateDebutVisaTF");
        _eoTextAssociation60.setUsesDefaultBackgroundColors(false);
        _eoTextAssociation60.setPrefersContinuousChangeNotification(true);
        _eoTextAssociation60.establishConnection();
        _setFontForComponent(_nsTextField5, "Lucida Grande", 13, 0);
        _nsTextField5.setEditable(true);
        _nsTextField5.setOpaque(true);
        _nsTextField5.setText("");
        _nsTextField5.setHorizontalAlignment(2);
        _nsTextField5.setSelectable(true);
        _nsTextField5.setEnabled(true);
        _eoTextAssociation5.bindAspect("value", _eoDisplayGroup0, "codeAnalTF");
        _eoTextAssociation5.setUsesDefaultBackgroundColors(false);
        _eoTextAssociation5.setPrefersContinuousChangeNotification(true);
        _eoTextAssociation5.establishConnection();
        _setFontForComponent(_nsTextField4, "Lucida Grande", 13, 0);
        _nsTextField4.setEditable(true);
        _nsTextField4.setOpaque(true);
        _nsTextField4.setText("");
        _nsTextField4.setHorizontalAlignment(2);
        _nsTextField4.setSelectable(true);
        _nsTextField4.setEnabled(true);
        // Imputation and counterpart imputation bind to separate keys, imputTF and
        // imputContrprtTF, even though their captions read the same.
        _eoTextAssociation4.bindAspect("value", _eoDisplayGroup0, "imputTF");
        _eoTextAssociation4.setUsesDefaultBackgroundColors(false);
        _eoTextAssociation4.setPrefersContinuousChangeNotification(true);
        _eoTextAssociation4.establishConnection();
        _setFontForComponent(_nsTextField400, "Lucida Grande", 13, 0);
        _nsTextField400.setEditable(true);
        _nsTextField400.setOpaque(true);
        _nsTextField400.setText("");
        _nsTextField400.setHorizontalAlignment(2);
        _nsTextField400.setSelectable(true);
        _nsTextField400.setEnabled(true);
        _eoTextAssociation400.bindAspect("value", _eoDisplayGroup0, "imputContrprtTF");
        _eoTextAssociation400.setUsesDefaultBackgroundColors(false);
        _eoTextAssociation400.setPrefersContinuousChangeNotification(true);
        _eoTextAssociation400.establishConnection();
        _setFontForComponent(_nsTextField3, "Lucida Grande", 13, 0);
        _nsTextField3.setEditable(true);
        _nsTextField3.setOpaque(true);
        _nsTextField3.setText("");
        _nsTextField3.setHorizontalAlignment(2);
        _nsTextField3.setSelectable(true);
        _nsTextField3.setEnabled(true);
        // The UB, CR and sous-CR inputs of viewOrgan bind ubTF, crTF and souscrTF; codeFourTF
        // belongs to the Fournisseur/Client row.
        _eoTextAssociation3.bindAspect("value", _eoDisplayGroup0, "souscrTF");
        _eoTextAssociation3.setUsesDefaultBackgroundColors(false);
        _eoTextAssociation3.setPrefersContinuousChangeNotification(true);
        _eoTextAssociation3.establishConnection();
        _setFontForComponent(_nsTextField2, "Lucida Grande", 13, 0);
        _nsTextField2.setEditable(true);
        _nsTextField2.setOpaque(true);
        _nsTextField2.setText("");
        _nsTextField2.setHorizontalAlignment(2);
        _nsTextField2.setSelectable(true);
        _nsTextField2.setEnabled(true);
        _eoTextAssociation2.bindAspect("value", _eoDisplayGroup0, "codeFourTF");
        _eoTextAssociation2.setUsesDefaultBackgroundColors(false);
        _eoTextAssociation2.setPrefersContinuousChangeNotification(true);
        _eoTextAssociation2.establishConnection();
        _setFontForComponent(_nsTextField1, "Lucida Grande", 13, 0);
        _nsTextField1.setEditable(true);
        _nsTextField1.setOpaque(true);
        _nsTextField1.setText("");
        _nsTextField1.setHorizontalAlignment(2);
        _nsTextField1.setSelectable(true);
        _nsTextField1.setEnabled(true);
        _eoTextAssociation1.bindAspect("value", _eoDisplayGroup0, "crTF");
        _eoTextAssociation1.setUsesDefaultBackgroundColors(false);
        _eoTextAssociation1.setPrefersContinuousChangeNotification(true);
        _eoTextAssociation1.establishConnection();
        _setFontForComponent(_nsTextField0, "Lucida Grande", 13, 0);
        _nsTextField0.setEditable(true);
        _nsTextField0.setOpaque(true);
        _nsTextField0.setText("");
        _nsTextField0.setHorizontalAlignment(2);
        _nsTextField0.setSelectable(true);
        _nsTextField0.setEnabled(true);
        _eoTextAssociation0.bindAspect("value", _eoDisplayGroup0, "ubTF");
        _eoTextAssociation0.setUsesDefaultBackgroundColors(false);
        _eoTextAssociation0.setPrefersContinuousChangeNotification(true);
        _eoTextAssociation0.establishConnection();
        // Changes are not validated immediately, nothing is fetched on load, optimistic refresh is
        // off, and the first object is selected after a fetch. These options apply only to a group
        // built here, so a supplied controllerDisplayGroup must arrive already set up.
        if(_replacedObjects.objectForKey("_eoDisplayGroup0") == null) {
            _eoDisplayGroup0.setValidatesChangesImmediately(false);
            _eoDisplayGroup0.setFetchesOnLoad(false);
            _eoDisplayGroup0.setUsesOptimisticRefresh(false);
            _eoDisplayGroup0.setSelectsFirstObjectAfterFetch(true);
            // Twenty-eight local keys are declared on the group, covering values, enabled flags
            // and action keys used by the associations above.
            _eoDisplayGroup0.setLocalKeys(new NSArray(new Object[] {
                "exerciceTF", "ubTF", "crTF", "impPdfPossible", "impCsvPossible", "impXlsPossible", "genererPdf", "codeFourTF", "cnTF", "genererCsv",
                "genererXls", "genererXlsTB", "impXlsTBPossible", "souscrTF", "imputTF", "codeAnalTF", "dateFinTF", "dateDebutTF", "libelleSituationTF", "natureDepenseTF",
                "saisiePossible", "codeOperationTF", "destinationDepenseTF", "origineRecetteTF", "natureRecetteTF", "mailDestinataire", "envoyerMail", "gestionExerciceTF"
            }));
        }
        // viewOrgan is filled only when built here. The UB input sits at y 7, CR at 31 and sous-CR
        // at 55, each from x 143 to 269, with captions at x 0. The UB button spans y 6 to 33, so
        // the three warning lines at y 37, 48 and 59 start below it in the same column.
        if(_replacedObjects.objectForKey("_nsCustomView0") == null) {
            if(!(_nsCustomView0.getLayout() instanceof EOViewLayout))
                _nsCustomView0.setLayout(new EOViewLayout());
            _nsButtonChoixUB.setSize(94, 27);
            _nsButtonChoixUB.setLocation(279, 6);
            ((EOViewLayout)_nsCustomView0.getLayout()).setAutosizingMask(_nsButtonChoixUB, 8);
            _nsCustomView0.add(_nsButtonChoixUB);
            _nsTextField0.setSize(126, 22);
            _nsTextField0.setLocation(143, 7);
            ((EOViewLayout)_nsCustomView0.getLayout()).setAutosizingMask(_nsTextField0, 8);
            _nsCustomView0.add(_nsTextField0);
            _nsTextField40.setSize(114, 17);
            _nsTextField40.setLocation(0, 9);
            ((EOViewLayout)_nsCustomView0.getLayout()).setAutosizingMask(_nsTextField40, 8);
            _nsCustomView0.add(_nsTextField40);
            _nsTextField1.setSize(126, 22);
            _nsTextField1.setLocation(143, 31);
            ((EOViewLayout)_nsCustomView0.getLayout()).setAutosizingMask(_nsTextField1, 8);
            _nsCustomView0.add(_nsTextField1);
            _nsTextField41.setSize(114, 17);
            _nsTextField41.setLocation(0, 35);
            ((EOViewLayout)_nsCustomView0.getLayout()).setAutosizingMask(_nsTextField41, 8);
            _nsCustomView0.add(_nsTextField41);
            _nsTextField3.setSize(126, 22);
            _nsTextField3.setLocation(143, 55);
            ((EOViewLayout)_nsCustomView0.getLayout()).setAutosizingMask(_nsTextField3, 8);
            _nsCustomView0.add(_nsTextField3);
            _nsTextField42.setSize(114, 17);
            _nsTextField42.setLocation(0, 58);
            ((EOViewLayout)_nsCustomView0.getLayout()).setAutosizingMask(_nsTextField42, 8);
            _nsCustomView0.add(_nsTextField42);
            _nsTextField43.setSize(125, 15);
            _nsTextField43.setLocation(277, 37);
            ((EOViewLayout)_nsCustomView0.getLayout()).setAutosizingMask(_nsTextField43, 8);
            _nsCustomView0.add(_nsTextField43);
            _nsTextField44.setSize(125, 14);
            _nsTextField44.setLocation(277, 48);
            ((EOViewLayout)_nsCustomView0.getLayout()).setAutosizingMask(_nsTextField44, 8);
            _nsCustomView0.add(_nsTextField44);
            _nsTextField45.setSize(125, 14);
            _nsTextField45.setLocation(277, 59);
            ((EOViewLayout)_nsCustomView0.getLayout()).setAutosizingMask(_nsTextField45, 8);
            _nsCustomView0.add(_nsTextField45);
        }
        // The exercise caption and the unbound field 17 of _eoFrame0 are set up and placed here.
        // Field 17 stays empty, since nothing in this class sets its text after this.
        _setFontForComponent(_nsTextField18, "Lucida Grande", 13, 0);
        _nsTextField18.setEditable(false);
        _nsTextField18.setOpaque(false);
        _nsTextField18.setText("Exercice");
        _nsTextField18.setHorizontalAlignment(2);
        _nsTextField18.setSelectable(false);
        _nsTextField18.setEnabled(true);
        _nsTextField18.setBorder(null);
        _setFontForComponent(_nsTextField17, "Lucida Grande", 13, 0);
        _nsTextField17.setEditable(false);
        _nsTextField17.setOpaque(true);
        _nsTextField17.setText("");
        _nsTextField17.setHorizontalAlignment(2);
        _nsTextField17.setSelectable(true);
        _nsTextField17.setEnabled(true);
        // In _eoFrame0, field 17 is at (166,16) and its caption at (23,19). viewOrgan spans y 34
        // to 109 and viewAutre starts at y 117 with size 396 by 340, ending at 457 inside the
        // 491-pixel pane.
        if(!(_nsView0.getLayout() instanceof EOViewLayout))
            _nsView0.setLayout(new EOViewLayout());
        _nsTextField17.setSize(126, 22);
        _nsTextField17.setLocation(166, 16);
        ((EOViewLayout)_nsView0.getLayout()).setAutosizingMask(_nsTextField17, 8);
        _nsView0.add(_nsTextField17);
        _nsTextField18.setSize(114, 17);
        _nsTextField18.setLocation(23, 19);
        ((EOViewLayout)_nsView0.getLayout()).setAutosizingMask(_nsTextField18, 8);
        _nsView0.add(_nsTextField18);
        _nsCustomView0.setSize(390, 75);
        _nsCustomView0.setLocation(22, 34);
        ((EOViewLayout)_nsView0.getLayout()).setAutosizingMask(_nsCustomView0, 8);
        _nsView0.add(_nsCustomView0);
        _nsCustomViewAutre.setSize(396, 340);
        _nsCustomViewAutre.setLocation(8, 117);
        ((EOViewLayout)_nsView0.getLayout()).setAutosizingMask(_nsCustomViewAutre, 8);
        _nsView0.add(_nsCustomViewAutre);
        // This window's pane and frame always get 439 by 491, since _eoFrame0 has no outlet that
        // could replace it.
        _nsView0.setSize(439, 491);
        _eoFrame0.setTitle("Window");
        _eoFrame0.setLocation(547, 336);
        _eoFrame0.setSize(439, 491);
    }
}
