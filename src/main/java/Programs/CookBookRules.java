/*
 * Declares an empty inner class and a defineRules method that does nothing.
 */
package Programs;

public class CookBookRules {
    
    public class ExampleMainClass {
        
    }
    
    public void defineRules(){
    }    
    
}
