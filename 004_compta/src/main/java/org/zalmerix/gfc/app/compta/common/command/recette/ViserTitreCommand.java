/*
 * Holds two date strings and the emargerTitre flag. Lombok generates the accessors, equality,
 * toString, a builder and both constructors.
 */
package org.zalmerix.gfc.app.compta.common.command.recette;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Getter
@Setter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class ViserTitreCommand {

  private static final Logger LOGGER = LoggerFactory.getLogger(ViserTitreCommand.class);

  @NonNull
  private String dateJourComptable;

  @NonNull
  private String dateLimitePaiement;

  @NonNull
  private Boolean emargerTitre;

}
