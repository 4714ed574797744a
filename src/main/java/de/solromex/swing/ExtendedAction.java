package de.solromex.swing;

import javax.swing.AbstractAction;

/**
 * ExtendedAction.
 * 
 * <p>
 * Base of the program's menu actions; the name is the localized menu text.
 * </p>
 */
public abstract class ExtendedAction extends AbstractAction {

    public ExtendedAction(String name) {
        super(name);
    }
}
