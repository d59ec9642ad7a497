/*
 * Prints each value of a fixed int array on its own line, then its sum and mean, then its variance
 * using the divisor n - 1.
 */
package Programs;

public class MeanVarOfData {
    public static void main(String[] args) {

        int Data[] = {1, 5, 2, 4, 7, 8, 9, 5, 6, 3, 5};
        System.out.println("Data are");
        for (int i = 0; i < Data.length; i ++){
            System.out.print(Data[i]);
            System.out.println();
        }

        double sum = 0;
        int n = Data.length;
        for (int i = 0; i < n; i ++){
            sum = sum + Data[i];
        }
        double mean = sum / n;
        System.out.println("Sum = " + sum);
        System.out.println("Mean = " + mean);

        // For this data the mean is 55 / 11 = 5.0 and the squared deviations total 60, so the
        // variance is 60 / 10 = 6.0. A single value would give n - 1 = 0 and a NaN variance.
        double sum2 = 0;
        for (int i = 0; i < n; i ++){
            sum2 = sum2 + (Data[i] - mean) * (Data[i] - mean);
        }
        // sample variance
        double var = sum2 / (n - 1);
        System.out.println("Variance = " + var);

    }
}
