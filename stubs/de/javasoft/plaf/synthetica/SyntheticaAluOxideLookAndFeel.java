/*
 * Stand-in for the Synthetica "AluOxide" look and feel, a commercial library: it is the JDK's
 * Metal look and feel under that name.
 */
package de.javasoft.plaf.synthetica;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class SyntheticaAluOxideLookAndFeel extends MetalLookAndFeel {
}
