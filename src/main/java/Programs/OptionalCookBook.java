/*
 * Demonstrates java.util.Optional by printing console messages: main runs three static demos in
 * sequence, first on empty Optionals, then on null handling, then on operations over a present
 * value. Each demo deliberately triggers the exception it illustrates and catches it, so the run
 * carries on to the next demo. The shared Bike constants supply sample data, and COLNAGOBIKE is
 * the one the demos use as a present value.
 */
package Programs;

import java.util.NoSuchElementException;
import java.util.Optional;

public class OptionalCookBook
{
    /**
     * The wheels are wrapped in a present Optional, so flatMap over getWheels later yields a
     * present Optional<Wheels>.
     */
    private static final Bike COLNAGOBIKE = new Bike(Optional.of(new Wheels("mavic", 32)), "colnago");
    /**
     * Built with a raw null for the wheels argument, not an empty Optional as in the constant
     * below.
     */
    private static final Bike NULLBIKE = new Bike(null, "nowheels");
    /**
     * Optional.ofNullable(null) gives an empty Optional, so this bike's wheels are absent.
     */
    private static final Bike OFNULLABLEBIKE = new Bike(Optional.ofNullable(null), "nowheels");

    public static void main(String[] args)
    {
        emptyOptionals();
        nullObjectsInOptionals();
        workingWithValuesInOptionals();
    }

    private static void workingWithValuesInOptionals()
    {
       
        Optional<Bike> optionalColnagoBike = Optional.of(COLNAGOBIKE);
        
        if (optionalColnagoBike.isPresent())
        {
            System.out.println("isPresent() - ok - but not much improvement on != null");
        } 
        
        optionalColnagoBike.ifPresent(bike -> System.out.println(
                new StringBuilder("ifPresent(Consumer) returns ").append(bike.getBrand()).toString()));
        
        // filter keeps the bike because its brand equals "colnago", so get() returns it; with any
        // other brand filter would be empty and get() would throw NoSuchElementException.
        Bike orElseThrowBike = optionalColnagoBike.filter(b -> "colnago".equals(b.getBrand())).get();
       

        
        
        Optional<String> brand = optionalColnagoBike.map(b -> b.getBrand());
        brand.ifPresent(b -> System.out.println(new StringBuilder("brand ").append(b).toString()));

        // flatMap is needed because getWheels already returns an Optional; map would nest it as
        // Optional<Optional<Wheels>>.
        Optional<Wheels> wheels = optionalColnagoBike.flatMap(b -> b.getWheels());
        
        wheels.ifPresent(w -> System.out.println(new  StringBuilder("flatMap - Wheel Brand ").append(w.getBrand()).toString()));
    }

    private static void nullObjectsInOptionals()
    {
        // It is not possible to create an Optional just by passing a “null” into static method Optional.of().
        try
        {
            // Optional.of rejects null by throwing NullPointerException, which is caught below.
            Optional.of(null);
        } catch (NullPointerException nfe)
        {
            System.out.println(new StringBuilder("Cant call Optional.of(null) - ").append(nfe.getMessage()).toString());
            
        }
        System.out.println("We can pass a null with ofNullable");

        // ofNullable maps null to an empty Optional, so the next line prints false.
        Optional<Bike> optionalOfNullableBike = Optional.ofNullable(null);
        System.out.println(
                new StringBuilder("optionalOfNullableBike.isPresent() returns ").append(optionalOfNullableBike.isPresent()).toString());

    }

    private static void emptyOptionals()
    {
        Optional<Bike> optionalEmptyBike = Optional.empty();
        
        // get - NoSuchElementException
        try
        {
            // get() on an empty Optional throws NoSuchElementException instead of returning null.
            optionalEmptyBike.get();
        } catch (NoSuchElementException e)
        {
            System.out.println(new StringBuilder("get() on empty Optional throws java.util.NoSuchElementException ").append(e.getMessage()).toString());
          
        }
        
        if (!optionalEmptyBike.isPresent())
        {
            System.out.println("isPresent() - ok - but not much improvement on != null");
        }
       
        
        // The Optional is empty, so orElse returns its argument, COLNAGOBIKE.
        Bike orElseBike = optionalEmptyBike.orElse(COLNAGOBIKE);
        System.out.println(new StringBuilder("orElse - Optional is empty so return COLNAGOBIKE ").append(orElseBike.getBrand()).toString());

        // The consumer never runs on an empty Optional, so nothing is printed here.
        optionalEmptyBike.ifPresent(bike -> System.out.println(
                new StringBuilder("ifPresent(Consumer) returns ").append(bike.getBrand()).toString()));
        

        // orElseThrow takes a Supplier of the exception to throw
        try
        {
            // The method reference acts as the Supplier; it is called only when the Optional is
            // empty, which is always the case here.
            optionalEmptyBike.orElseThrow(NoBikeException::new);
        } catch (NoBikeException nbe)
        {
            System.out.println("orElseThrow NoBikeException");
            
        }
    }

}
