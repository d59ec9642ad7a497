/*
 * Shows Java enum features. Each Animal constant supplies its own sound through a
 * constant-specific body. Period builds a name-to-constant map once in a static initializer, for
 * exact-name lookup. Day is found by a case-insensitive linear search. main also walks EnumSet and
 * EnumMap contents, which follow declaration order.
 */
package Programs;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * enum type - constant specific class body
 */
public class CookBookEnum {
    /**
     * Each constant is its own anonymous subclass, so a new constant must implement sound() or the
     * enum will not compile.
     */
    public static enum Animal {

        Dog {
            String sound() {
                return "bark";            
            }
        },
        Cat {
            String sound() {
                return "meow";            }        
        },
        Lion {
            String sound() {
                return "roar";            }        
        },
        Snake {            
            String sound() {
                return "hiss";            }            
        };
        abstract String sound();
    }
    
    private enum Day {
        SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY;
    }
    
    private enum Period {

        Day, Week, Fortnight, Month, Year;
        private final static Map<String, Period> nameMap;

        // Initialize lookup reverse map
        static {
            nameMap = new HashMap<>();
            for (Period period : values()) {
                nameMap.put(period.name(), period);
            }
        }

        /**
         * Exact-case lookup; an unknown name such as "joe" returns null.
         */
        public static Period forName(String value) {
            return nameMap.get(value);
        }

    }

    /**
     * Compares ignoring case, so "monday", "Monday" and "MONDAY" all give MONDAY. No match,
     * including null input, returns null.
     */
    static Day forNameIgnoreCase(String value) {
        for (Day day : Day.values()) {
            if (day.name().equalsIgnoreCase(value))
                return day;
        }
        return null;
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        String str = "Dog";
        // valueOf needs the exact constant name and throws IllegalArgumentException otherwise.
        Animal animal1 = Animal.valueOf(Animal.class,str);                        
        System.out.println(animal1 + " makes sound: " + animal1.sound());                          
        System.out.println("************");
        Day day = Day.valueOf(Day.class,"MONDAY"); 
        String arr[] = {"joe","monday", "Monday","MONDAY"};
        for(String arg: arr){
            day = forNameIgnoreCase(arg);
            System.out.println(arg+" => "+day);                
        }
        System.out.println("************");        
        // The range is inclusive and follows ordinals, so it yields Cat, Lion, Snake.
        EnumSet.range(Animal.Cat,Animal.Snake).stream().forEach((animal) -> {
            System.out.println(animal);
        });        
        EnumSet<Animal> set = EnumSet.of(Animal.Cat);
        set.add(Animal.Dog);
        // Prints Dog before Cat though Dog was added later, because EnumSet iterates in
        // declaration order.
        set.stream().forEach((animal) -> {
            System.out.println(animal);
        });        
        System.out.println("************");               
        EnumMap<Animal,String> sounds = new EnumMap<>(Animal.class);
        sounds.put(Animal.Dog,"Bark");
        sounds.put(Animal.Cat,"Meow");
        sounds.entrySet().stream().forEach((e) -> {
            System.out.println(e.getKey() + " => " + e.getValue());
        });
        System.out.println("************");
        Period period;
        String arr2[] = {"joe","Day", "Week"};
        for(String arg: arr2){
            period = Period.forName(arg);
            System.out.println(arg+" => "+period);                
        }        
        Day day2 = Day.MONDAY;
        // day holds MONDAY from the last loop pass, so this call cannot hit a null.
        day.equals(Day.MONDAY);
        /* Day.values() returns an array containing all of the constants of the enum, 
        in the order they are declared */
        Day[] arrDay = Day.values();
        for (int i=0; i<arrDay.length; i++) {   
            System.out.println(i+" => "+arrDay[i]);
        }
        // Ordinals start at SUNDAY = 0, so index 4 is THURSDAY.
        System.out.println("4 => "+arrDay[4]);
    }    
}
