package snaq.swing;

import java.io.File;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * An input verifier for text fields holding file or directory paths.
 */
public class FieldVerifier extends InputVerifier {

	private boolean expectDirectory, required, allowEmpty;

	public FieldVerifier(boolean dir, boolean required, boolean allowEmpty) {
		this.expectDirectory = dir;
		this.required = required;
		this.allowEmpty = allowEmpty;
	}

	@Override
	public boolean verify(JComponent comp) {
		// A component that is not a JTextField throws instead of returning false.
		if ( !JTextField.class.isAssignableFrom(comp.getClass()) )
			throw new RuntimeException("Only verifies input from JTextField components");
		JTextField field = (JTextField)comp;
		String s = field.getText();
		// When empty input is allowed, null or empty text passes before any file check.
		if ( allowEmpty && (s==null || s.equals("")) ) return true; // must return true if empty fields allowed.
		File file = new File(s);
		
		// An existing path passes only if being a directory matches expectDirectory. A missing
		// path passes only when the field is not required.
		if ( file.exists() ) { // entered file or directory exists
			if ( file.isDirectory() )
				return expectDirectory ? true : false;
			return expectDirectory ? false : true;
		}
		else {
			if ( required )
				return false;
			return true;
		}
	}

}
