/*
 * Checks Goldbach's conjecture for even numbers below N. It sieves the primes, lists every way to
 * write each sum as two odd primes, prints those lists and then names any even number from 6 up
 * whose list is empty. The pair loop reads PRIMES to fill DECOMPOSITION, so the sieve must run
 * first.
 */
package Programs;

public class GoldbachTest {
    //This code tests Goldbach's Conjecture
    //It states that every even natural number greater than 2 is the sum of 
    //two prime numbers.
    private final static int N=1_000;//Prime numbers until N
    private final static boolean PRIMES[]=new boolean[N];
    private final static boolean PRINTFLAG=false;
    private final static String [] DECOMPOSITION =new String [3*N];
    
    public static void main(String[] args) {
        for(int i = 1; i < N; i++) //Creates and initializes the array
        {
            PRIMES[i] = true;
        }
        int limit = (int) Math.sqrt(N);
        // Only factors up to sqrt(N) are needed, and crossing out starts at i*i because smaller
        // multiples have a smaller factor; i=3, for example, starts at 9.
        for(int i = 2; i <= limit; i++) //Sets not prime number to false
        {
            if(PRIMES[i])
            {
                for(int j = i*i; j < N; j+=i) 
                {
                    PRIMES[j] = false;
                }
            }
        }
        for(int i = 3; i < N;++i){
            DECOMPOSITION[i]="";
        }//End of for initialization of decomposition
        // Both loops start at 3, so 2 is never used and each pair is stored in both orders, for
        // example 8 = 3 + 5 and 8 = 5 + 3. Sums reach 2N-4, which fits the 3N slots.
        for(int i = 3; i < N;++i){
            if(PRIMES[i])
            {
                for(int j = 3; j < N;++j){
                    if(PRIMES[j])
                    {
                        int sum=i+j;
                        DECOMPOSITION[sum]+=" "+sum+" = "+i+" + "+j+"; ";
                    }//End of if block
                }//End of for block
            }//End of if block 
        }//End of for block
        for(int i = 3; i < N; i++) //print all calculated decompositions
        {
            System.out.println(DECOMPOSITION[i]);
        }//Endo of for printing decompositions
        System.out.println("List of failures until "+N+":");
        // Starts at 6 because 4 = 2 + 2 needs the prime 2, which the pair loop leaves out.
        for(int i = 6; i < N;i+=2){
            if (DECOMPOSITION[i].equals(""))System.out.println(i+" is not decomposable");
        }
        System.out.println("End of List of failures");
    }//End of main method
}
