/*
 * Declares a contract with one method, draw, which takes no arguments and returns nothing, and
 * which every implementing class must supply. The interface has no access modifier, so only types
 * in the Programs package can see or implement it.
 */
package Programs;

/**
 * It is “services” in SOA style of programming.
 *They could be used to represent the set of services 
 * that a program provides or the facilities one program may expect an other to support. 
 * They are contracts that must be obeyed. (A contract is a agreement between classes. 
 * It specifies the syntax and semantics of the interface. 
 * The term contract is often applied when talking about the interface to an abstract data type. 
 * When a class agrees to play the role of that ADT,
 * the interface to that ADT becomes the contract that they must obey.)
 * Java does, though, provide a mechanism to separate the interface from the logic. 
 * The mechanism is called an interface and looks like the following:
 * 
 */

interface Shape {

	void draw();

}
