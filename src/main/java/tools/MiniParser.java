/*
 * Formats SQL text for display: reorder walks the whitespace-separated tokens once, upper-cases
 * the words it recognises and decides for each one whether it starts an indented new line or stays
 * inline, while setStandard strips -- comments, lower-cases the text and rejoins its tokens with
 * single spaces. In reorder a set of boolean flags carries context from one token to the next,
 * such as being inside a table definition, after a trigger timing word or after a closing
 * parenthesis. nestingLevel counts how many copies of the space string follow each line break. The
 * two methods share no state, so either can be called on its own.
 */
package tools;

import java.util.StringTokenizer;

/**
 * MiniParser: class providing two methods
 * reorder - transforms the text into an indented, uppercase-keyword text
 * setStandard - transforms text in a lowercase text without tabs
 * and with a single space between two tokens
 * 
 */
public class MiniParser
{
	/** 
	 * Function reorder: receives a text and returns the reordered text 
	 */
	public String reorder (String text)
	{
		/* Local variables: */
		String reorganized = "";
		// space is appended once per nesting level after a line break, so its length sets the
		// indent width of one level.
		String temp = null,
			   space = "                    ";
		// nestingLevel rises by one for each subquery opened inline and falls when a later token
		// shows the subquery closed; CREATE, BEGIN, END and an INSERT inside a trigger reset it to
		// zero.
		int nestingLevel = 0;

		// perhapsSubqueryEnded defers the closing of a level: a ')' only sets it, and the next
		// SELECT, WHERE, GROUP, ORDER, AS or another ')' performs the decrement. checkDetected
		// keeps the token right after CHECK inside a table on the CHECK line.
		boolean subqueryFound = false, 				// gets true if is found a token that could include a subquery
				perhapsSubqueryEnded = false, 		// if true means that there are indicators that a subquery could be closed
				thereWasDelete = false,				// gets true if the string "delete" is found
				triggerDetected = false,			// gets true during the trigger statement
				perhapsQueryStarted = false,		// gets true if is found an "in"
				itWasEnd = false,					// it's true if is found a keyword "end" with no spaces!
				checkNewLine = false,				// gets true after "assertion": the next check goes on a new line
				itWasUEI = false,					// gets true if is found union, intersect or except
				firstChar = true,					// gets true if it is the first char, it allows to open a parenthesis in a new line
				isInTable = false,			// gets true after "table"
												// during a table definition, constraint are not indented
				itWasInTable = false,				// gets true if isInTable became false because a subquery started
				checkDetected = false;


		// The default delimiters split on spaces, tabs, newlines, carriage returns and form feeds,
		// so the input's own line breaks are discarded and a keyword is recognised only as a whole
		// token or in the glued forms tested below.
		StringTokenizer st = new StringTokenizer(text);

		while(st.hasMoreTokens())
		{
			// Branches are tried in order and only the first match applies, so a token such as
			// endif is taken by the end prefix test and never reaches later tests.
			temp = st.nextToken();

			//even if this cant happen it's better to control if nest references became negative..
			if(nestingLevel < 0) nestingLevel = 0;
			//special cases are managed
			if(temp.equalsIgnoreCase("SELECT"))
			{
				// Inside a table definition a SELECT starts a subquery, so table mode is suspended
				// and itWasInTable lets the closing ')' switch it back on; the glued SELECT forms
				// below do the same.
				if (isInTable)
				{
					isInTable = false;
					itWasInTable = true;
					checkDetected = false;
				}
				// Without a preceding '(' this SELECT starts a statement or query at the current
				// level on a new line.
				if(!subqueryFound)
				{
					// A ')' seen earlier means the previous subquery is over, so the level drops
					// before indenting: at level 1 with the flag set, SELECT is written at level
					// 0.
					if(perhapsSubqueryEnded)
					{
						nestingLevel--;
						perhapsSubqueryEnded = false;
						reorganized = reorganized.concat("\n");
						for(int i=0; i<nestingLevel;i++) reorganized = reorganized.concat(space);
						reorganized = reorganized.concat("SELECT ");
					}
					else
					{
						reorganized = reorganized.concat("\n");
						for(int i=0;i<nestingLevel;i++) reorganized = reorganized.concat(space);
						reorganized = reorganized.concat("SELECT");
					}
				}
				else
				{
					// After a bare '(' the SELECT opens an inline subquery: it stays on the '('
					// line and its FROM and WHERE are indented one level deeper.
					reorganized = reorganized.concat(" SELECT ");
					nestingLevel++;
					subqueryFound =false;
					perhapsQueryStarted = false;
				}
			}
			else if(temp.equalsIgnoreCase("(SELECT"))
			{
				if (isInTable)
				{
					isInTable = false;
					itWasInTable = true;
					checkDetected = false;
				}
				// A glued (SELECT token opens a subquery the same way without a separate '('
				// token.
				reorganized = reorganized.concat(" (SELECT ");
				nestingLevel++;
				subqueryFound =false;
			}
			else if(temp.equalsIgnoreCase("(SELECT*"))
			{
				if (isInTable)
				{
					isInTable = false;
					itWasInTable = true;
					checkDetected = false;
				}
				reorganized = reorganized.concat(" ( SELECT *");
				nestingLevel++;
				subqueryFound =false;
			}
			else if(temp.endsWith("=(SELECT")||temp.endsWith(",(SELECT"))
			{
				//the same of select
				if (isInTable)
				{
					isInTable = false;
					itWasInTable = true;
					checkDetected = false;
				}
				// The upper-case glued forms are copied unchanged; only the lower-case ones below
				// are split apart, and mixed-case forms reach none of these branches.
				reorganized = reorganized.concat(" "+temp+" ");
				nestingLevel++;
				subqueryFound =false;
			}
			else if (temp.endsWith("=(select"))
			{
				if (isInTable)
				{
					isInTable = false;
					itWasInTable = true;
					checkDetected = false;
				}
				// The suffix =(select has eight characters, so for x=(select the prefix x is kept
				// and written as ' x = ( SELECT '.
				int l = temp.length()-8;
				reorganized = reorganized.concat(" "+temp.substring(0,l)+" = ( SELECT ");
				nestingLevel++;
				subqueryFound =false;
			}
			else if (temp.endsWith(",(select"))
			{
				if (isInTable)
				{
					isInTable = false;
					itWasInTable = true;
					checkDetected = false;
				}
				int l = temp.length()-8;
				reorganized = reorganized.concat(" "+temp.substring(0,l)+" , ( SELECT ");
				nestingLevel++;
				subqueryFound =false;
			}
			else if(temp.equalsIgnoreCase("FROM"))
			{
				// A FROM right after DELETE stays on the DELETE line; clearing the flag makes
				// later FROM clauses break again.
				if(!thereWasDelete)
				{
					reorganized = reorganized.concat("\n");
					for(int i=0;i<nestingLevel;i++) reorganized = reorganized.concat(space);
					reorganized = reorganized.concat("FROM");
				}
				else
				{
					reorganized = reorganized.concat(" FROM ");
					thereWasDelete=false;
				}
			}
			else if(temp.startsWith("--"))
			{
				// Only the token that starts with -- is put on a new line; the following words of
				// the same comment are handled as ordinary tokens.
				reorganized = reorganized.concat("\n"+temp);
			}
			else if(temp.equalsIgnoreCase("WHERE"))
			{
				// A clause keyword after a closed subquery first returns to the outer level, so it
				// lines up with the SELECT it belongs to.
				if(perhapsSubqueryEnded) { nestingLevel--; perhapsSubqueryEnded = false;}
				reorganized = reorganized.concat("\n");
				for(int i=0; i<nestingLevel;i++) reorganized = reorganized.concat(space);
				reorganized = reorganized.concat("WHERE ");
			}
			else if(temp.equalsIgnoreCase("GROUP"))
			{
				if(perhapsSubqueryEnded){ nestingLevel--; perhapsSubqueryEnded = false;}
				reorganized = reorganized.concat("\n");
				for(int i=0; i<nestingLevel;i++) reorganized = reorganized.concat(space);
				reorganized = reorganized.concat("GROUP");
			}
			else if(temp.equalsIgnoreCase("ORDER"))
			{
				if(perhapsSubqueryEnded) {nestingLevel--;perhapsSubqueryEnded =false;}
				reorganized = reorganized.concat("\n");
				for(int i=0; i<nestingLevel;i++) reorganized = reorganized.concat(space);
				reorganized = reorganized.concat("ORDER");

			}
			else if(temp.equalsIgnoreCase("UPDATE"))
			{
				isInTable = false;
				// After AFTER or BEFORE the event word belongs to the trigger header and stays
				// inline; the first such event word clears the flag.
				if(!triggerDetected)
				{
					reorganized = reorganized.concat("\n");
					for(int i=0; i<nestingLevel;i++) reorganized = reorganized.concat(space);
					reorganized = reorganized.concat("UPDATE ");
				}
				else
				{
					reorganized = reorganized.concat(" UPDATE ");
					triggerDetected = false;
				}

			}
			else if(temp.equalsIgnoreCase("DELETE"))
			{
				isInTable = false;
				if(!triggerDetected)
				{
					reorganized = reorganized.concat("\n");
					for(int i=0; i<nestingLevel;i++) reorganized = reorganized.concat(space);
					reorganized = reorganized.concat("DELETE ");
					// Remembered so the following FROM is kept on this line.
					thereWasDelete=true;
				}
				else
				{
					reorganized = reorganized.concat(" DELETE ");
					triggerDetected = false;
				}
			}
			else if(temp.equalsIgnoreCase("SET"))
			{
				isInTable = false;
				reorganized = reorganized.concat("\n");
				for(int i=0; i<nestingLevel;i++) reorganized = reorganized.concat(space);
				reorganized = reorganized.concat("SET ");
			}
			else if (temp.equalsIgnoreCase("union"))
			{
				reorganized = reorganized.concat("\n");
				for(int i=0; i<nestingLevel;i++) reorganized = reorganized.concat(space);
				reorganized = reorganized.concat("UNION");
				// itWasUEI makes the next '(' start a new indented line instead of opening a
				// subquery.
				itWasUEI = true;
			}
			else if (temp.equalsIgnoreCase("intersect"))
			{
				reorganized = reorganized.concat("\n");
				for(int i=0; i<nestingLevel;i++) reorganized = reorganized.concat(space);
				reorganized = reorganized.concat("INTERSECT");
				itWasUEI = true;
			}
			else if (temp.equalsIgnoreCase("except"))
			{
				reorganized = reorganized.concat("\n");
				for(int i=0; i<nestingLevel;i++) reorganized = reorganized.concat(space);
				reorganized = reorganized.concat("EXCEPT");
				itWasUEI = true;
			}
			else if (temp.startsWith("WHEN") || temp.startsWith("when"))
			{
				reorganized = reorganized.concat("\n");
				for(int i=0; i<nestingLevel;i++) reorganized = reorganized.concat(space);
				// The prefix test also accepts glued forms: when(x is written as WHEN(x, keeping
				// the rest of the token.
				reorganized = reorganized.concat("WHEN"+temp.substring(4,temp.length()));
			}
			else if(temp.equalsIgnoreCase("INSERT"))
			{
				isInTable = false;
				if(!triggerDetected)
				{
					reorganized = reorganized.concat("\n");
					for(int i=0; i<nestingLevel;i++) reorganized = reorganized.concat(space);
					reorganized = reorganized.concat("\nINSERT");
				}
				else
				{
					reorganized = reorganized.concat(" INSERT ");
					triggerDetected = false;
					// Inside a trigger the INSERT begins the action, so indentation restarts from
					// zero.
					nestingLevel = 0;
				}

			}
			else if (temp.equalsIgnoreCase("VALUES"))
			{
				reorganized = reorganized.concat("\n");
				for(int i=0; i<nestingLevel;i++) reorganized = reorganized.concat(space);
				reorganized = reorganized.concat("VALUES");
			}
			else if (temp.equalsIgnoreCase("CREATE"))
			{
				isInTable = false;
				// CREATE starts a new statement after a blank line and clears the level and the
				// subquery and trigger flags, so state from the previous statement does not carry
				// over.
				reorganized = reorganized.concat("\n\n");
				reorganized = reorganized.concat("CREATE ");
				nestingLevel = 0;
				triggerDetected = false;
				subqueryFound = false;
				perhapsSubqueryEnded = false;
			}
			else if (temp.equalsIgnoreCase("AFTER"))
			{
				reorganized = reorganized.concat("\n");
				reorganized = reorganized.concat("AFTER ");
				// Marks the trigger timing so the next UPDATE, DELETE or INSERT stays on this
				// line.
				triggerDetected = true;
			}
			else if (temp.equalsIgnoreCase("BEFORE"))
			{
				reorganized = reorganized.concat("\n");
				reorganized = reorganized.concat("BEFORE");
				triggerDetected = true;
			}
			else if (temp.equalsIgnoreCase("DROP"))
			{
				reorganized = reorganized.concat("\n");
				for(int i=0; i<nestingLevel;i++) reorganized = reorganized.concat(space);
				reorganized = reorganized.concat("DROP");
			}
			else if (temp.equalsIgnoreCase("ADD"))
			{
				reorganized = reorganized.concat("\n");
				for(int i=0; i<nestingLevel;i++) reorganized = reorganized.concat(space);
				reorganized = reorganized.concat("ADD");
			}
			else if (temp.equalsIgnoreCase("having"))
			{
				reorganized = reorganized.concat("\n");
				for(int i=0; i<nestingLevel;i++) reorganized = reorganized.concat(space);
				reorganized = reorganized.concat("HAVING");
			}
			else if (temp.equalsIgnoreCase("table"))
			{
				reorganized = reorganized.concat(" TABLE");
				// In table mode each later unrecognised token, such as a column name, starts its
				// own line; SELECT, UPDATE, DELETE, SET, INSERT or CREATE ends this mode.
				isInTable = true;
			}
			else if (temp.equalsIgnoreCase("assertion"))
			{
				reorganized = reorganized.concat(" ASSERTION");
				// The next CHECK then starts a new line instead of following the assertion name.
				checkNewLine = true;
			}
			
			//We control if is any keyword so each is indented properly
			else if (temp.equalsIgnoreCase("BY"))
			{
				reorganized = reorganized.concat(" BY");
			}
			else if (temp.equalsIgnoreCase("REFERENCING"))
			{
				reorganized = reorganized.concat("\nREFERENCING");
			}
			else if (temp.equalsIgnoreCase("on"))
			{
				reorganized = reorganized.concat(" ON");
			}
			else if (temp.equalsIgnoreCase("new"))
			{
				reorganized = reorganized.concat("\nNEW");
			}
			else if (temp.equalsIgnoreCase("old"))
			{
				reorganized = reorganized.concat("\nOLD");
			}
			else if (temp.equalsIgnoreCase("into"))
			{
				reorganized = reorganized.concat(" INTO ");
			}
			else if (temp.equalsIgnoreCase("for"))
			{
				reorganized = reorganized.concat("\nFOR ");
			}
			else if (temp.equalsIgnoreCase("each"))
			{
				reorganized = reorganized.concat(" EACH ");
			}
			else if (temp.equalsIgnoreCase("begin"))
			{
				reorganized = reorganized.concat("\nBEGIN ");
				// BEGIN opens a block body, so the level and the subquery flags are reset.
				nestingLevel = 0;
				subqueryFound = false;
				perhapsQueryStarted = false;
			}
			else if(temp.startsWith("end") || temp.startsWith("END"))
			{
				// Any token starting with end or END matches and its rest is kept after a space,
				// so end; becomes END ; while itWasEnd makes the next ')' close without recording
				// a subquery end.
				reorganized = reorganized.concat("\nEND "+temp.substring(3,temp.length())+" ");
				nestingLevel = 0;
				subqueryFound = false;
				perhapsQueryStarted = false;
				itWasEnd = true;
			}
			else if (temp.equalsIgnoreCase("row"))
			{
				reorganized = reorganized.concat(" ROW");
			}
			else if (temp.equalsIgnoreCase("on"))
			{
				reorganized = reorganized.concat(" ON");
			}
				else if (temp.equalsIgnoreCase("of"))
			{
				reorganized = reorganized.concat(" OF");
			}
			else if (temp.equalsIgnoreCase("out"))
			{
				reorganized = reorganized.concat(" OUT");
			}
			else if (temp.equalsIgnoreCase("inout"))
			{
				reorganized = reorganized.concat(" INOUT");
			}
			else if (temp.equalsIgnoreCase("date"))
			{
				reorganized = reorganized.concat(" DATE");
			}
			else if (temp.equalsIgnoreCase("time"))
			{
				reorganized = reorganized.concat(" TIME");
			}
			else if (temp.equalsIgnoreCase("unique"))
			{
				reorganized = reorganized.concat(" UNIQUE");
			}
			else if (temp.equalsIgnoreCase("in"))
			{
				reorganized = reorganized.concat(" IN");
				perhapsQueryStarted = true;
			}
			else if (temp.equalsIgnoreCase("join"))
			{
				reorganized = reorganized.concat(" JOIN");
			}
			else if (temp.equalsIgnoreCase("check"))
			{
				// Inside a table definition the token after CHECK stays on the CHECK line; after
				// ASSERTION the CHECK itself starts a new line.
				if(!checkNewLine)
				{
					reorganized = reorganized.concat(" CHECK");
					checkDetected = true;
				}
				else
				{
					checkNewLine = false;
					reorganized = reorganized.concat("\nCHECK");
				}
			}
			else if (temp.equalsIgnoreCase("exists"))
			{
				reorganized = reorganized.concat(" EXISTS");
			}
			else if (temp.equalsIgnoreCase("natural"))
			{
				reorganized = reorganized.concat(" NATURAL");
			}
			else if (temp.equalsIgnoreCase("cross"))
			{
				reorganized = reorganized.concat(" CROSS");
			}
			else if (temp.equalsIgnoreCase("outer"))
			{
				reorganized = reorganized.concat(" OUTER");
			}
			else if (temp.matches("(.*\\W)?(all|ALL)"))
			{
				// The suffix counts only as a whole word or after a non-word character, so <>all
				// becomes <> ALL while a name such as small is left whole.
				reorganized = reorganized.concat(temp.substring(0,temp.length()-3)+" ALL");
			}
			else if (temp.matches("(.*\\W)?(any|ANY)"))
			{
				reorganized = reorganized.concat(temp.substring(0,temp.length()-3)+" ANY");
			}
			else if (temp.equalsIgnoreCase("as"))
			{
				reorganized = reorganized.concat(" AS ");
				// An alias after a closed subquery also returns to the outer level.
				if(perhapsSubqueryEnded) {nestingLevel --;perhapsSubqueryEnded =false;}
				 
			}
			else if (temp.equalsIgnoreCase("and"))
			{
				reorganized = reorganized.concat(" AND");
			}
			else if (temp.equalsIgnoreCase("distinct"))
			{
				reorganized = reorganized.concat(" DISTINCT");
			}
			else if (temp.equalsIgnoreCase("sum"))
			{
				reorganized = reorganized.concat(" SUM");
			}
			else if (temp.equalsIgnoreCase("sum(*)"))
			{
				reorganized = reorganized.concat(" SUM(*)");
			}
			else if (temp.equalsIgnoreCase("avg"))
			{
				reorganized = reorganized.concat(" AVG");
			}
			else if (temp.equalsIgnoreCase("avg(*)"))
			{
				reorganized = reorganized.concat(" AVG(*)");
			}
			else if (temp.equalsIgnoreCase("count"))
			{
				reorganized = reorganized.concat(" COUNT");
			}
			else if (temp.equalsIgnoreCase("count(*)"))
			{
				reorganized = reorganized.concat(" COUNT(*)");
			}
			else if (temp.equalsIgnoreCase("min"))
			{
				reorganized = reorganized.concat(" MIN");
			}
			else if (temp.equalsIgnoreCase("min(*)"))
			{
				reorganized = reorganized.concat(" MIN(*)");
			}
			else if (temp.equalsIgnoreCase("max"))
			{
				reorganized = reorganized.concat(" MAX");
			}
			else if (temp.equalsIgnoreCase("max(*)"))
			{
				reorganized = reorganized.concat(" MAX(*)");
			}
			else if (temp.equalsIgnoreCase("left"))
			{
				reorganized = reorganized.concat(" LEFT");
			}
			else if (temp.equalsIgnoreCase("right"))
			{
				reorganized = reorganized.concat(" RIGHT");
			}
			else if (temp.equalsIgnoreCase("full"))
			{
				reorganized = reorganized.concat(" FULL");
			}
			else if (temp.equalsIgnoreCase("cascade"))
			{
				reorganized = reorganized.concat(" CASCADE");
			}
			else if (temp.equalsIgnoreCase("null"))
			{
				reorganized = reorganized.concat(" NULL");
			}
			else if (temp.equalsIgnoreCase("default"))
			{
				reorganized = reorganized.concat(" DEFAULT");
			}
			else if (temp.equalsIgnoreCase("or"))
			{
				reorganized = reorganized.concat(" OR");
			}
			else if (temp.equalsIgnoreCase("not"))
			{
				reorganized = reorganized.concat(" NOT");
			}
			else if (temp.equalsIgnoreCase("like"))
			{
				reorganized = reorganized.concat(" LIKE");
			}
			else if (temp.startsWith("char") || temp.startsWith("CHAR"))
			{
				// Only the prefix is tested, so char(10) keeps its length part and becomes
				// CHAR(10).
				reorganized = reorganized.concat(" CHAR"+temp.substring(4,temp.length()));
			}
			else if (temp.startsWith("varchar") || temp.startsWith("VARCHAR"))
			{
				reorganized = reorganized.concat(" VARCHAR"+temp.substring(7,temp.length()));
			}
			else if (temp.equalsIgnoreCase("integer"))
			{
				reorganized = reorganized.concat(" INTEGER");
			}
			else if (temp.equalsIgnoreCase("float"))
			{
				reorganized = reorganized.concat(" FLOAT");
			}
			else if (temp.equalsIgnoreCase("trigger"))
			{
				reorganized = reorganized.concat(" TRIGGER");
			}
			else if(temp.equalsIgnoreCase("("))
			{
				// firstChar is true only for the first token, so an input that opens with '('
				// starts on a new line.
				if(!firstChar)
				{
					// After UNION, INTERSECT or EXCEPT the parenthesis starts the next operand on
					// its own indented line and clears the subquery flags.
					if(itWasUEI)
					{
						reorganized = reorganized.concat("\n");
						for(int i=0; i<nestingLevel;i++) reorganized = reorganized.concat(space);
						reorganized = reorganized.concat(" ( ");
						itWasUEI = false;
						subqueryFound = false;
						perhapsSubqueryEnded = false;
					}
					else
					{
						reorganized = reorganized.concat(" ( ");
						// Otherwise the parenthesis is taken as a possible subquery start, and a
						// following SELECT is written inline one level deeper.
						subqueryFound = true;
						if(perhapsQueryStarted) subqueryFound = true;
					}
				}
				else reorganized = reorganized.concat("\n ( ");
			}
			else if (temp.endsWith(")WHERE") || temp.endsWith(")where"))
			{
				// The six-character suffix is cut, the text before it is written with a closing
				// parenthesis, one level is closed at once and WHERE starts a line at that level.
				reorganized = reorganized.concat(" "+temp.substring(0,temp.length()-6)+" ) ");
				nestingLevel--;
				reorganized = reorganized.concat("\n");
				for(int i=0; i<nestingLevel;i++) reorganized = reorganized.concat(space);
				reorganized = reorganized.concat("WHERE ");
			}
			else if(temp.endsWith(")"))
			{
				// A ')' right after END closes the parentheses of that block, so no subquery end
				// is recorded.
				if (!itWasEnd)
				{
					// Closing a subquery that began inside a table definition resumes table mode.
					if (itWasInTable)
					{
						itWasInTable = false;
						isInTable = true;
					}
					reorganized = reorganized.concat(" "+temp.substring(0,temp.length()-1)+" ) ");
					// A second ')' in a row closes the level left open by the first, and the guard
					// keeps it from going below zero: at level 2, b) sets the flag and a following
					// c) drops to level 1.
					if (perhapsSubqueryEnded)
					{
						if (nestingLevel > 0) nestingLevel--;
					}
					// The level is not lowered yet; the next clause keyword, AS or ')' does it.
					perhapsSubqueryEnded =true;
					subqueryFound = false;
				}
				else
				{
					reorganized = reorganized.concat(" "+temp.substring(0,temp.length()-1)+" ) ");
					perhapsSubqueryEnded = false;
					subqueryFound = false;
					itWasEnd = false;
				}
			}
			//if was not found anything: add the token and a space
			else
			{
				// In table mode each plain token starts its own line unless it directly follows
				// CHECK.
				if (isInTable)
				{
					if (checkDetected)
					{
						reorganized = reorganized.concat(" "+temp);
						checkDetected = false;
					}
					else
					{
						reorganized = reorganized.concat("\n"+temp);
					}
				}
				else
				{
					reorganized = reorganized.concat(" "+temp);
				}
			}
			firstChar = false;
		}
		return  reorganized;
	}



	/** 
	 * setStandard: receives a string text and returns it without tabs, lowercase and with a single space between words
	 */
	public String setStandard (String text)
	{
		StringBuilder tmp = new StringBuilder();
		// 'ç' is only a starting value that is not '-', so the first character can never complete
		// a -- pair.
		char currentChar='ç', oldChar='ç';
		boolean commentFound = false;

		for(int j=0; j<text.length(); j++)
		{
			currentChar = text.charAt(j);
			//if a new line is found, the flag is set to false
			if(currentChar=='\n') commentFound = false;

			// Two consecutive '-' start a comment: the first '-', already appended, is overwritten
			// with a space, and each later character up to the newline only rewrites that same
			// last position, so the comment text is dropped; a--x, newline, b becomes a, space,
			// newline, b. tmp is never empty here, because the first character is always appended.
			if((currentChar=='-'&&oldChar=='-')||commentFound)
			{
				//substitute the last - with a space and set a flag
				tmp.setCharAt(tmp.length()-1,' ');
				commentFound=true;
			}
			else tmp.append(currentChar);
			// Inside a comment oldChar is frozen; the newline that ends the comment becomes
			// oldChar, so a '-' right after it cannot pair with one from the comment.
			if(!commentFound) oldChar = currentChar;
		}
		text = tmp.toString();
		text = text.toLowerCase();
		// Retokenizing on whitespace collapses runs of spaces, tabs and newlines, including those
		// left by removed comments, to one space; every token is followed by a space, so a
		// non-empty result ends with a space and whitespace-only input gives an empty string.
		StringTokenizer st = new StringTokenizer(text);
		text="";
		while(st.hasMoreTokens())
		{
			text = text.concat((st.nextToken()+ " "));
		}
		return text;
	}
}
