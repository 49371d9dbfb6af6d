package GaliLEO.Engine;

import GaliLEO.Logger.Logger;

////////////////////////////////////////////////////////////////////////
//
// ConfigFileParser: Everything you need to parse a file of the format
//   Expect(sometoken)
//   Name1 ( "Jtoto", 56 )
//   Name2 2
//	 Name3 ( Color, 167, Form, 5 )
//   Name4 ( "Jtotochaine", 5.5 )
//   Name5 (5.3, -234)
//   Name6 3.2
//   Jtoto [ nom: int toto; int bar ]
//   [remark]
//	 Expect(totot)
//
//   On n'oublie pas qu'il doit y avoir un et un seul EOF par fichier combine's
//
////////////////////////////////////////////////////////////////////////

public abstract class ConfigFileParser {
	String config_file_name;
	java.io.InputStream config_file;
	java.io.StreamTokenizer parser;

	// 2 pseudo token to tell that what you have read is a word or a number

	public static int WORD = java.io.StreamTokenizer.TT_WORD;
	public static int NUMBER = java.io.StreamTokenizer.TT_NUMBER;

	////////////////////////////////////////////////////////////////////////
	//
	// ConfigFileParser.Exception: Exception for this ConfigFile
	//
	////////////////////////////////////////////////////////////////////////

	public static class Exception extends java.lang.Exception {
		Exception(String msg) {
			// The message is logged when the exception is built, so it is displayed even if a
			// caller later catches the exception.
			Logger.displayMessage("\n" + msg + "\n");
		};
	}

	////////////////////////////////////////////////////////////////////////
	//
	// Construction
	//
	////////////////////////////////////////////////////////////////////////

	public ConfigFileParser(String cfname) throws java.io.FileNotFoundException {
		try {
			this.config_file = new java.io.FileInputStream(cfname);
			this.config_file = new java.io.BufferedInputStream(config_file);
		} catch (java.io.FileNotFoundException e) {
			String err = "Error opening " + cfname + " \n";

			Logger.displayMessage(err);
			// The failure is logged here and then rethrown, so callers need not report it again.
			throw new java.io.FileNotFoundException(err);
		}

		this.config_file_name = cfname;
		this.parser =
			new java.io.StreamTokenizer(new java.io.BufferedReader(new java.io.InputStreamReader(config_file)));
		this.parser.lowerCaseMode(false);
		// Braces and underscore are word characters, so "{" and "}" arrive as words and
		// expect("}") can match them through sval; an underscore never splits a name.
		this.parser.wordChars('{', '{');
		this.parser.wordChars('}', '}');
		this.parser.wordChars('_', '_');
	}

	////////////////////////////////////////////////////////////////////////
	//
	// parseFile: Parse the initial configuration files, and set up data
	//	structures as necessary
	//
	////////////////////////////////////////////////////////////////////////

	public abstract void parseFile() throws Exception;

	////////////////////////////////////////////////////////////////////////
	//
	// performInitialisation: After file has been parsed, the initialisation
	// phase might be called
	//
	////////////////////////////////////////////////////////////////////////

	public abstract void performInitialisation();

	////////////////////////////////////////////////////////////////////////
	//
	// isWord, expect, getword, getnumer, echo_error: Six functions to handle
	// tokens in a process..
	//
	////////////////////////////////////////////////////////////////////////

	private boolean isWord() {
		// A quoted string has the quote character as its ttype and its contents in sval, so
		// "Jtoto" and Jtoto both satisfy expect("Jtoto").
		return this.parser.ttype == WORD || this.parser.ttype == '\'' || this.parser.ttype == '"';
	};

	public void expect(String name) throws Exception {
		nextToken();
		// The token is consumed either way; on a mismatch echoError always throws.
		if (!isWord() || !parser.sval.equals(name))
			echoError("unexpected token, expecting `" + name + "`");
	};

	public boolean expectOptional(String name) throws Exception {
		if (nextToken())
			if (isWord() && parser.sval.equals(name))
				return true;
			else {
				// The mismatching token is pushed back so the next read sees it again. At end of
				// file nothing is pushed back and the result is false.
				this.parser.pushBack();
			}

		return false;
	};

	public String getWordToken() throws Exception {
		nextToken();
		if (!isWord())
			echoError("unexpected token, expecting a word");

		return this.parser.sval;
	};

	public double getNumberToken() throws Exception {
		nextToken();
		if (this.parser.ttype != NUMBER)
			echoError("unexpected token, expecting a number");

		return this.parser.nval;
	};

	private boolean nextToken() throws Exception {
		try {
			// Returns false at end of file and leaves ttype at TT_EOF. Callers that ignore the
			// result still fail their type check, and echoError then reports the end of file.
			return this.parser.nextToken() != java.io.StreamTokenizer.TT_EOF;
		} catch (java.io.IOException e) {
			throw new Exception("I/O error");
		}
	};

	////////////////////////////////////////////////////////////////////////
	//
	// newComponent: Read a class name and build the component, which must
	//	be derived from type
	//
	////////////////////////////////////////////////////////////////////////

	public Object newComponent(Class type) throws Exception {
		String classname = getWordToken();
		Class component_class = null;
		try {
			component_class = Class.forName(classname);
		} catch (ClassNotFoundException e) {
			echoError("component class not found");
		}

		Object instance = null;
		try {
			instance = type.cast(component_class.newInstance());
		} catch (InstantiationException e) {
			echoError("instantiation exception for " + type.getSimpleName());
		} catch (IllegalAccessException e) {
			echoError("IllegalAccess exception for " + type.getSimpleName());
		} catch (ClassCastException e) {
			echoError("the component provided is not derived from " + type.getSimpleName());
		}
		return instance;
	}

	////////////////////////////////////////////////////////////////////////
	//
	// parseComponent: Read "{ Component <class>" and build the component
	//
	////////////////////////////////////////////////////////////////////////

	public Object parseComponent(Class type) throws Exception {
		expect("{");
		expect("Component");
		return newComponent(type);
	}

	////////////////////////////////////////////////////////////////////////
	//
	// echo_error: Similar to expect
	//
	////////////////////////////////////////////////////////////////////////

	public void echoError(String msg) throws Exception {
		String prefix = this.config_file_name + ": " + this.parser.lineno() + " ";
		String message;

		// At end of file the caller's message is replaced, since the expected token was never
		// read.
		if (this.parser.ttype == java.io.StreamTokenizer.TT_EOF)
			message = prefix + "Unexpected end of file";
		else
			message = prefix + msg;

		throw new Exception(message);
	}
}
