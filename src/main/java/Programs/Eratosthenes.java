/*
 * Marks the primes below 1000 with a sieve, then prints each prime and their count.
 */
package Programs;

/**
 * Sieve of Eratosthenes  
 */

public class Eratosthenes {
    
    private static final int N = 1_000;
    private static final boolean[] ISPRIME = new boolean[N];

    public static void main(String[] args) {

        for(int i = 2; i < N; i++) ISPRIME[i] = true;
        // Crossing out multiples of numbers up to floor(sqrt(1000)) = 31 is enough, because every
        // composite below 1000 has a factor of at most 31.
        int limit = (int) Math.sqrt(N);

        for(int i = 2; i <= limit; i++)
        {            
            if (ISPRIME[i]) 
            {
                // Starts at 2i; for example, i = 3 clears 6, 9, 12 and so on.
                for(int j = 2*i; j < N; j = j + i) ISPRIME[j] = false;
            }//End of if (ISPRIME[i])

        } //End of for(int i = 2; i <= limit; i++)       
//Final report
        System.out.println("PRIMES are reported");
        int counter = 0;
        // Starting at 1 is harmless: indices 0 and 1 keep their default false.
        for (int i = 1; i < N; i++)
                {        
            if (ISPRIME[i])
            {
                counter++;         
                System.out.println(i); 
            }//End of if (ISPRIME[i])
        }//End for for(int i = 1; i < N; i++)     
        System.out.println("Number of primes = " + counter);
        
    }//End of main()        
}//End class Programm
