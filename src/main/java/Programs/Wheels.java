/*
 * The wheels of a Bike: a brand and a size. Sample data for OptionalCookBook.
 */
package Programs;

public class Wheels
{
    private final String brand;
    private final int size;

    public Wheels(String brand, int size)
    {
        this.brand = brand;
        this.size = size;
    }

    public String getBrand()
    {
        return brand;
    }
}
