/*
 * Thrown where a bike was asked for and there is none, as OptionalCookBook's orElseThrow shows.
 */
package Programs;

public class NoBikeException extends Exception
{
}
