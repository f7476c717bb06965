/*
 * Snapshot of one account's settings for a given exercice, used as the before or after value of an
 * account-modified event. Objects are built only through the annotated constructor, or the builder
 * Lombok generates from it, and expose getters only, so fields cannot change after construction.
 * The natures list is kept and returned by reference, though, so a caller holding that list can
 * still alter its contents. Both a single nature and a natures list are carried, with nothing here
 * linking the two.
 */
package org.zalmerix.gfc.app.compta.common.event.beans.content.comptemodifie;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.List;

import lombok.Builder;

public class Compte {

    private Integer exercice;
    private String numero;
    private String libelle;
    private boolean actif;
    private boolean emargeable;
    private CompteContrepartie contrepartie;
    private String nature;
    private List<String> natures;
    private String type;

    @Builder
    @SuppressFBWarnings(justification = "generated code")
    public Compte(Integer exercice, String numero, String libelle, boolean actif, boolean emargeable, CompteContrepartie contrepartie, String nature, List<String> natures, String type) {
        this.exercice = exercice;
        this.numero = numero;
        this.libelle = libelle;
        this.actif = actif;
        this.emargeable = emargeable;
        this.contrepartie = contrepartie;
        this.nature = nature;
        // The caller's list is stored as is, not copied.
        this.natures = natures;
        this.type = type;
    }

    @SuppressFBWarnings(justification = "generated code")
    public Integer getExercice() {
        return exercice;
    }

    @SuppressFBWarnings(justification = "generated code")
    public String getNumero() {
        return numero;
    }

    @SuppressFBWarnings(justification = "generated code")
    public String getLibelle() {
        return libelle;
    }

    @SuppressFBWarnings(justification = "generated code")
    public boolean isActif() {
        return actif;
    }

    @SuppressFBWarnings(justification = "generated code")
    public boolean isEmargeable() {
        return emargeable;
    }

    @SuppressFBWarnings(justification = "generated code")
    public CompteContrepartie getContrepartie() {
        return contrepartie;
    }

    @SuppressFBWarnings(justification = "generated code")
    public String getNature() {
        return nature;
    }

    @SuppressFBWarnings(justification = "generated code")
    public List<String> getNatures() {
        return natures;
    }

    @SuppressFBWarnings(justification = "generated code")
    public String getType() {
        return type;
    }

}
