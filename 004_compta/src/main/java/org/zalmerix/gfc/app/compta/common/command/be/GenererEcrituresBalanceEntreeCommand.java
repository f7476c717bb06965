/*
 * Command object that carries the list of closing-balance numbers from which opening-balance
 * entries are to be generated.
 */
package org.zalmerix.gfc.app.compta.common.command.be;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class GenererEcrituresBalanceEntreeCommand {

    private List<String> numeroBalanceSortieList;
}
