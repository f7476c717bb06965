/*
 * Base for process factories that need an accounting day. The date is fixed once at construction
 * and exposed to subclasses only through getDateJourComptable, since the field is private and has
 * no setter.
 */
package org.zalmerix.gfc.app.compta.client.factory.process;

import com.webobjects.foundation.NSTimestamp;

import org.zalmerix.gfc.app.compta.client.factory.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class FactoryProcess extends Factory {

  private static final Logger LOGGER = LoggerFactory.getLogger(FactoryProcess.class);
  private NSTimestamp _dateJourComptable;

  public FactoryProcess(boolean withLog, NSTimestamp dateJourComptable) {
    super(withLog);
    _dateJourComptable = dateJourComptable;
  }

  protected NSTimestamp getDateJourComptable() {
    return _dateJourComptable;
  }

}
