/*
 * A bike of some brand, whose wheels may be absent. Sample data for OptionalCookBook.
 */
package Programs;

import java.util.Optional;

public class Bike
{
    private final Optional<Wheels> wheels;
    private final String brand;

    public Bike(Optional<Wheels> wheels, String brand)
    {
        this.wheels = wheels;
        this.brand = brand;
    }

    public String getBrand()
    {
        return brand;
    }

    public Optional<Wheels> getWheels()
    {
        return wheels;
    }
}
