/*
 * Prints a series of labelled regex checks, each showing a string, a pattern and the result of
 * String.matches on them. matches succeeds only when the pattern covers the whole string, so a
 * one-character pattern fails on a longer string even if that character occurs in it. myStg and
 * myPattern are reused between checks, so some results depend on values set above them.
 */
package Programs;

public class MatchingStrgPatterns {
  public static void main(String[] args) {

    System.out.println("Matches any string .  *");
    String myStg;
    String myPattern;

    myStg = "hello";
    myPattern = ".*";
    System.out.println("Matching \"" + myStg + "\" with (" + myPattern + "): " + myStg.matches(myPattern));

    // A single dot matches exactly one character: this prints false for "hello", true for "h" and
    // false for the empty string.
    myPattern = ".";
    System.out.println("Matching \"" + myStg + "\" with (" + myPattern + "): " + myStg.matches(myPattern));

    myStg = "h";
    System.out.println("Matching \"" + myStg + "\" with (" + myPattern + "): " + myStg.matches(myPattern));

    myStg = "";
    System.out.println("Matching \"" + myStg + "\" with (" + myPattern + "): " + myStg.matches(myPattern));

    System.out.println("\nBiginning of a word");
    myStg = "hello";
    // matches already anchors both ends, so the ^ here and the $ below change no result; "hello"
    // gives true and "word" gives false.
    myPattern = "^h.*";
    System.out.println("Matching \"" + myStg + "\" with (" + myPattern + "): " + myStg.matches(myPattern));

    myStg = "word";
    myPattern = "^h.*";
    System.out.println("Matching \"" + myStg + "\" with (" + myPattern + "): " + myStg.matches(myPattern));

    System.out.println("\nEnd of a string");
    // myStg is still "word" from the check above, so this prints true.
    myPattern = ".*d$";
    System.out.println("Matching \"" + myStg + "\" with (" + myPattern + "): " + myStg.matches(myPattern));

    System.out.println("\n? Matches 0 or 1 instance of the preceding character.");
    myStg = "ilma";
    // Both ? checks print true, since the optional letter may be absent and "ilma" matches the
    // rest of the pattern.
    myPattern = "W?ilma";
    System.out.println("Matching \"" + myStg + "\" with (" + myPattern + "): " + myStg.matches(myPattern));

    myStg = "ilma";
    myPattern = "H?ilma";
    System.out.println("Matching \"" + myStg + "\" with (" + myPattern + "): " + myStg.matches(myPattern));

    System.out.println("\nMatches any one of the characters listed within brackets ([]).");

    myStg = "a";
    myPattern = "[abc]";
    System.out.println("Matching \"" + myStg + "\" with (" + myPattern + "): " + myStg.matches(myPattern));

    myStg = "abc";
    // A bracket class covers one character, so "abc" fails against [abc] but matches [abc]*, which
    // allows any number of them.
    myPattern = "[abc]";
    System.out.println("Matching \"" + myStg + "\" with (" + myPattern + "): " + myStg.matches(myPattern));

    myStg = "abc";
    myPattern = "[abc]*";
    System.out.println("Matching \"" + myStg + "\" with (" + myPattern + "): " + myStg.matches(myPattern));

    System.out.println("\nAny Not in Set");

    myStg = "a";
    // Prints false, as does [^a-e] below, because a is in the excluded set; [a-e] gives true.
    myPattern = "[^abc]";
    System.out.println("Matching \"" + myStg + "\" with (" + myPattern + "): " + myStg.matches(myPattern));

    System.out.println("\nRange of Characters");

    myStg = "a";
    myPattern = "[a-e]";
    System.out.println("Matching \"" + myStg + "\" with (" + myPattern + "): " + myStg.matches(myPattern));

    System.out.println("\nNegate Range");

    myStg = "a";
    myPattern = "[^a-e]";
    System.out.println("Matching \"" + myStg + "\" with (" + myPattern + "): " + myStg.matches(myPattern));

    System.out.println("\nDigits range");

    myStg = "3";
    myPattern = "[0-9]";
    System.out.println("Matching \"" + myStg + "\" with (" + myPattern + "): " + myStg.matches(myPattern));

    myStg = "3a";
    // Prints false: the star allows any number of digits, but the a is not a digit.
    myPattern = "[0-9]*";
    System.out.println("Matching \"" + myStg + "\" with (" + myPattern + "): " + myStg.matches(myPattern));

    System.out.println("\nWord Character Class");

    myStg = "a";
    // The doubled backslash in Java source gives the regex \w. It prints true for "a" but false
    // for "hello", which has five characters.
    myPattern = "\\w";
    System.out.println("Matching \"" + myStg + "\" with (" + myPattern + "): " + myStg.matches(myPattern));

    myStg = "hello";
    myPattern = "\\w";
    System.out.println("Matching \"" + myStg + "\" with (" + myPattern + "): " + myStg.matches(myPattern));

    System.out.println("\nNon-Word Character Class");

    myStg = "a";
    // Both \W checks print false: a is a word character, and hello is longer than one character.
    myPattern = "\\W";
    System.out.println("Matching \"" + myStg + "\" with (" + myPattern + "): " + myStg.matches(myPattern));

    myStg = "hello";
    myPattern = "\\W";
    System.out.println("Matching \"" + myStg + "\" with (" + myPattern + "): " + myStg.matches(myPattern));

    System.out.println("\nNon-Digit Character Class");

    myStg = "a";
    // \D gives true for a and false for 1.
    myPattern = "\\D";
    System.out.println("Matching \"" + myStg + "\" with (" + myPattern + "): " + myStg.matches(myPattern));

    myStg = "1";
    myPattern = "\\D";
    System.out.println("Matching \"" + myStg + "\" with (" + myPattern + "): " + myStg.matches(myPattern));

    System.out.println("\nSpace and Non-Space Characters");

    myStg = "hello world";
    // \s matches the single space between the words, so this check and the next one print true.
    myPattern = "\\w+\\s\\w+";
    System.out.println("Matching \"" + myStg + "\" with (" + myPattern + "): " + myStg.matches(myPattern));

    myStg = "hello world";
    myPattern = "\\w*\\s\\w*";
    System.out.println("Matching \"" + myStg + "\" with (" + myPattern + "): " + myStg.matches(myPattern));

    myStg = "hello world";
    // Neither \S nor \w can match the space, so this check and the next one print false.
    myPattern = "\\w+\\S\\w+";
    System.out.println("Matching \"" + myStg + "\" with (" + myPattern + "): " + myStg.matches(myPattern));

    myStg = "hello world";
    myPattern = "\\w*\\S\\w*";
    System.out.println("Matching \"" + myStg + "\" with (" + myPattern + "): " + myStg.matches(myPattern));

    System.out.println("\nEscape Special Character");

    myStg = "hello";
    // l* takes both l characters, so "hello" matches and this prints true.
    myPattern = "hel*o";
    System.out.println("Matching \"" + myStg + "\" with (" + myPattern + "): " + myStg.matches(myPattern));

    myStg = "hello";
    // The escaped star is a plain character, so "hello" no longer matches and this prints false.
    myPattern = "hel\\*o";
    System.out.println("Matching \"" + myStg + "\" with (" + myPattern + "): " + myStg.matches(myPattern));

  }
}
