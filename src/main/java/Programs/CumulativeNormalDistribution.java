/*
 * Fits the standard normal cumulative function on [0, 4] with the family 1/(1+exp(-(a z + b z^3 +
 * c z^5))) using a genetic algorithm. SimpsonRule first tabulates the reference curve. Each
 * individual is a digit string that decoder turns into Coefficients, and findMaxError scores it by
 * its largest absolute gap to the table. Every generation sorts by that score, clones the ten
 * best, mutates, injects fresh random strings and crosses pairs over. All state is static, so
 * SimpsonRule and Initialization must run before the generation loop.
 */
package Programs;

import java.util.Random;


public class CumulativeNormalDistribution {


	private static final double PI = Math.PI;
	/**
	 * Entry k holds 0.5 plus the area under the bell from 0 to k*ZMAX/N, in steps of 0.001, so
	 * entry 1000 approximates the cumulative value at z = 1. Only the first N+2 entries are
	 * written.
	 */
	private static final double[] CUMSIMPSONRULE = new double[10000001];
	private static final int ZMAX = 4;
	/**
	 * Number of Simpson panels over [0, ZMAX]. findMaxError must receive the same ZMAX and N so
	 * that its sample points land on table entries.
	 */
	private static final int N = ZMAX * 1000;
	static int limit = 50000;
	static double[] Fitness;
	static String[] Individual;
	static String[] Individualc;
	static int nIndiv;
	static int nChars = 15;
	/**
	 * After Sorting, Order[0] is the index of the fittest individual, Order[1] the next, and so
	 * on.
	 */
	static int[] Order;
	static int generation;
	static int nGen;
	static int[] ReportMin;
	static int[] ReportMax;
	static double mutationRate;
	static double oldError;
	static double newError;
	static double deltaError;
								 

	static boolean test=false;
	static boolean testEncoding = false;
	
	
	
	/**
	 * Standard normal density; at z = 0 it gives about 0.3989.
	 */
	private static double zFunction(double z) {
		
		double f = 1/Math.pow(2.0*PI,0.5)*Math.exp(-z*z/2.0);
		return f;
	}
	
	private static double f(double z) {
		
		double f = zFunction(z);
		return f;
	}
	
	/**
	 * Each pass integrates one panel of width 2h with Simpson weights 1, 4, 1 and adds it to a
	 * running sum. The sum starts at 0.5 because half the probability lies below zero. With ZMAX =
	 * 4 and N = 4000, h = 0.0005 and each panel spans 0.001.
	 */
	private static void SimpsonRule() {
		
		double Nr = N;
		double h = ZMAX/(2.0*Nr);
		double sum = 0.5;
		CUMSIMPSONRULE[0] = sum;
		// The last pass (j = 2N) integrates slightly past ZMAX and stores index N+1, but
		// findMaxError reads only indices below N.
		for (int j=0; j<= 2*N; j=j+2) {
			sum += h/3.0*(f(h*j) + 4.0*f (h*(j+1)) + f (h*(j+2)));
			CUMSIMPSONRULE[j/2+1] = sum;
		}		
	}
	
	/**
	 * Logistic of an odd quintic in z, so h(0) = 0.5 and h(-z) = 1 - h(z), the same symmetry as
	 * the normal cumulative function.
	 */
	private static double hFunction(double a, double b, double c, double z) {
		
		double zP3 = z*z*z;
		double zP5 = z*z*z*z*z;
	 	double hz = 1.0/(1.0+Math.exp(-(a*z+b*zP3+c*zP5)));
		return hz;
	}
	
	private static double fitting(double z, Coefficients hf) {

		double a = hf.a;
 		double b = hf.b;
 		double c = hf.c;
		double f = hFunction(a,b,c,z);
		return f;
	}

	
	private static void title(long N) {
		System.out.println("cum = 0.5 + Area under "+" the standardized bell in within zero and z.");
		System.out.println("That area is calculated by Simpson's rule"); 
		System.out.println("with "+N+" divisions "+"in within 0 and "+ZMAX+".");
		System.out.println("A genetic algorithm calculates ");
		System.out.println("the optimal parameters of the given family");
		System.out.println("that best fit the cumulative function.");
	}
	
	/**
	 * Samples z = i*ZMAX/N for i from 0 to N-1 and returns the largest absolute difference between
	 * table entry i and the fitted curve. The index matches z only when the arguments equal the
	 * class's ZMAX and N, which is why every caller passes these two.
	 */
	private static double findMaxError(double ZMAX, int N, Coefficients hf) {
		
		double maxError = 0;
		double Nr = N;
		double zmax = ZMAX;
		double h = zmax/Nr;
		for (int i=0; i< N; i++) { 
			double z = i*h;
			double hz = fitting(z,hf);
			double error =CUMSIMPSONRULE[i]-hz; 
			error = Math.abs(error);
			if (error>maxError) {
				maxError=error;
			}
				
		}
		return maxError; 
	}
	
	private static class Coefficients {
		
		double a, b, c;
		
		Coefficients(double valA, double valB, double valC) {
			a = valA;
			b = valB;
			c = valC;	
		}
		
		Coefficients (Coefficients hf) { 
		      a = hf.a;
		      b = hf.b;
		      c = hf.c;
		}
			
		static void print(Coefficients hf) {
			System.out.print(" a  = "+hf.a);
			System.out.print(" b  = "+hf.b);
			System.out.print(" c  = "+hf.c);
		}
	}

	static Random r = new Random();
			
	private static char randomDigit() {
		
		// Adding 48, the character code of '0', maps 0..9 to '0'..'9'.
		return (char)(r.nextInt(10) + 48); 
	} 
	
	
	private static String generateSubString(int nChars) {
		
		String w = "";
		for (int j = 1; j <= nChars; j++) {
			char c = randomDigit();
			String s = c + "";
			w = w+s;
		}
		return w;
	}
	
	
	/**
	 * Draws an exponent from 0 to nChars-1 (0..14) and left-pads it to two digits, so 7 becomes
	 * "07" and every gene keeps a fixed width.
	 */
	private static String addPower(int nChars){ 
		
		Integer i = r.nextInt(nChars);
		String s = i.toString();
		if (s.length() == 1) {
			s = '0'+s;
		}
		return s;
	}
	
	
	private static String generateSign() {
		
		int spk = r.nextInt(2);
		char s = '+';
		if (spk==0) 
			s = '-';
		String t = s+"";
		return t;
	}
	
	
/**
 * Builds one gene of nChars+4 = 19 characters, such as "123456789012345P-03". decoder, mutateIndj
 * and mutateCoefficient all slice on this fixed width.
 */
private static String generateString(int nChars){
	
	    String k = generateSubString(nChars);
		if (test) { 
 			System.out.println("  String = "+k);
		}
		String pk = addPower(nChars);
		String s = generateSign()+"";

		// Layout: nChars digits, 'P', sign of the power, two-digit power
		k = k + 'P'+s+pk;
	
		if (test) {
			System.out.println("Power  = "+pk);
			System.out.println("SignPower  = "+s);
			System.out.println("As String   = "+k);
		}
		return k;
	}
		
		
	/**
	 * Sizes the per-individual arrays to limit+1, so every index below nIndiv is valid.
	 */
	private static void otherInit() {

		Order = new int[limit+1];
		ReportMin = new int[limit+1];
		ReportMax = new int[limit+1];
		Fitness = new double[limit+1];

		for (int i = 0; i < nIndiv; i++) {
			Order[i] = 0;
			ReportMin[i] = 0;
			ReportMax[i] = 0;
			Fitness = new double[limit+1];
			}
	}
	
	
	
	
	/**
	 * Concatenates the genes for a, b and c in that order, giving 57 characters; decoder relies on
	 * this order.
	 */
	private static String generateIndividual() {

		String aa = generateString(nChars);
		String bb = generateString(nChars);
		String cc = generateString(nChars);
		if (test) {
			System.out.println("a = "+aa+" b = "+bb+" c = "+cc);
		}
		String ind = aa+bb+cc; 
		return ind;
		}
		
	
	
  /**
   * The array has limit slots, so nIndiv must not exceed limit.
   */
  private static void Initialization() {
	  
	Individual = new String[limit];
	
	if (test) {
		System.out.println("ORIGINAL POPULATION");
	}
	
	for (int i = 0; i < nIndiv; i++) {
		if (test) { 
 			System.out.println("i = "+i);
		}
		Individual[i] = "";
		Individual[i] = generateIndividual();
		System.out.println("Chro "+i+" "+Individual[i]);
		System.out.println();
		if (test) {
		System.out.println("Chro "+i+"   "+Individual[i]);
		System.out.println();
		}
	}
	otherInit();
	}
    

    
    
 /**
  * Reads the digits as a mantissa scaled by a power of ten, where digit q (counting from 1)
  * contributes d*10^(power-q). Digits starting "25" with power +01 give 2*10^0 + 5*10^-1 = 2.5.
  * The sign after 'P' applies only to the exponent, so decoded values are never negative.
  */
 private static double recoverNumber(String s) {
   
 	char sp = s.charAt(nChars+1);
 	if (test) {
 		System.out.println("Sign of power = "+sp); 
 	}
 	
 	char s1 = s.charAt(nChars+2);
 	int p1 = Character.getNumericValue(s1);
	s1 = s.charAt(nChars+3);
 	int p2 = Character.getNumericValue(s1);
 	
 	
 	// Two digits allow 0..99, though addPower only produces 0..14.
 	int power = p1*10+p2; 
 	if (sp == '-') {
 		power = -power;
 	}
	if (test) {
		System.out.println("Power = "+power);
	}
	String k = s.substring(0,nChars); 
	if (test) {
 		System.out.println("as substring = "+k);
	}

	double number = 0.0;
 	for (int j=0; j<nChars; j++) {
 		char s3 = k.charAt(j);
 		// Skipping zero digits does not change the sum.
 		if (s3!='0') {
 		int l=Character.getNumericValue(s3);
 		int q=j+1;
 		double number1 = l*Math.pow(10, power-q);
 		number+=number1;
 		}
 	}
 	if (test) {
 		System.out.println("as number = "+number);
 	}
		return number;
	}
	
	
/**
 * Splits the 57-character individual at positions 19 and 38 into the a, b and c genes.
 */
private static Coefficients decoder(String s) {
	
	if (test) {
		System.out.println(" Individual =   = "+s);
		System.out.println("length of s  = "+s.length());
	}
	
	String aString = s.substring(0,nChars+4);
	if (test) {
		 System.out.println("aString = "+aString); 
	}
	if (test) {
		System.out.println("Recovering a"); 
	} 
	double aa = recoverNumber(aString);
 	if (test) {
 		System.out.println("a as number = "+aa);
 	}

	if (test) {
		System.out.println("Recovering b"); 
	} 
	String bString = s.substring(nChars+4,2*nChars+8);
	 if (test) {
		 System.out.println("bString = "+bString); 
	 }
	 double bb = recoverNumber(bString);
	if (test) {
		System.out.println("b as number = "+bb);
	}
	
	if (test) {
		System.out.println("Recovering c"); 
	} 
	String cString = s.substring(2*nChars+8);
	if (test) {
		System.out.println("cString = "+cString); 
	}
	double cc = recoverNumber(cString);
	if (test) {
		System.out.println("c as number = "+cc);
	}
	
	Coefficients hf = new Coefficients (aa, bb, cc);
	return hf;
}
	


	/**
	 * Reads Order[0], so the result is meaningful only after Sorting in the same generation.
	 */
	private static void report() {

		Coefficients hf = decoder(Individual[Order[0]]);
		double error = findMaxError(ZMAX, N, hf);
		System.out.println("gen = "+generation);			
		System.out.print("  Error = "+error);
		Coefficients.print(hf);
		System.out.println();
	}

			
	/**
	 * Fitness 1/(1+error²) lies in (0, 1] and rises as the max error falls; an error of 0.1 gives
	 * about 0.990.
	 */
	private static void Sorting(int gen) {
		

		for (int i = 0; i < nIndiv; i++) { 
			if (test) {
				System.out.println("i = "+i);
			}
			
			Coefficients hf = decoder(Individual[i]); 
			double error = findMaxError(ZMAX, N, hf);
				
			if (test) {
				System.out.println("i = "+i+" maxError  = "+error);
			}
			
			if (Math.abs(error)<1.0E-12) { 
				System.out.println("Gen = "+gen+" Solution found");
				System.out.println("Error = "+error);
			}

			Fitness[i] = 1/(1 + error*error);
			if (test) {
				System.out.println();
			}
		}
		
		
		// Selection by repeated maximum: the best remaining index goes to Order[i], and its
		// fitness is set to 0, below every real score, so it is not picked again. With >=, ties go
		// to the highest index. This loop consumes Fitness, which is recomputed next generation.
		for (int i = 0; i < nIndiv; i++) { 
			int Champ=0; 
			for (int j = 0; j < nIndiv; j++) {
				if (Fitness[j] >= Fitness[Champ]) Champ=j;
			} 
			Order[i]=Champ;
			Fitness[Champ] = 0;
			
			if (test) {
				System.out.println(i+"th ind. is  No "+Champ);
			}
		}	
	}


	
	/**
	 * Fills the first 100 slots with ten copies each of the ten best individuals, while higher
	 * slots keep their old strings. Building the result in a second array keeps an Order entry
	 * from being overwritten before it is read.
	 */
	private static void Reproduction() {
		
		if (test) {
			System.out.println("Reproduction"); 
		}
		if (test) {
			System.out.println("The best = "+Order[0]); 
		}
		Individualc = new String[limit];
		int counter = 0;
		for (int top=0; top<10; top++) {
			for (int j=0; j<10; j++) {
				Individualc[counter] = Individual[Order[top]];
				counter++;
			}
		}
		System.arraycopy(Individualc,0,Individual,0,counter);
	}


	/**
	 * Changes at most one position. Positions 1..nChars-1 get a new digit, nChars+1 gets a new
	 * sign, and nChars+2 or nChars+3 get a fresh two-digit exponent. Positions 0 and nChars ('P')
	 * leave the gene unchanged. Replacing both exponent digits together keeps the exponent within
	 * 0..14.
	 */
	private static String mutateCoefficient(String s) {
		
		if (test) {
			System.out.println(" Coefficient         = "+s); 
		}
		int placeMut = r.nextInt(nChars+4);

		if (test) {
			System.out.println("  placeMut = "+placeMut); 
		}
		
		if (placeMut==nChars+1) { 
			String sign = generateSign(); 
			s = s.substring(0,nChars+1)+sign+s.substring(nChars+2);
			if (test) {
				System.out.println(" Sign mutated = "+s); 
			}
		}
		if (placeMut==nChars+2|placeMut==nChars+3) { 
			String power = addPower(nChars);
			s = s.substring(0,nChars+2)+power+s.substring(nChars+4);
			if (test) {
				System.out.println("Power mutated = "+s); 
			}
		}
		if ( (placeMut > 0) & (placeMut < nChars) ) { 
			
			char c = randomDigit();
			s = s.substring(0,placeMut)+c+s.substring(placeMut+1);
			if (test) {
				System.out.println("Basic mutated = "+s);
			}
		}
		return s;
	}

	/**
	 * Each of the three genes is mutated independently, so one individual can change in up to
	 * three places.
	 */
	private static String mutateIndj(int j) {
		
		String s = Individual[j];
		String output = "";
		int l = (nChars+4);
		for (int i=0; i<3; i++) {
			String w = s.substring(i*l,(i+1)*l);
			output += mutateCoefficient(w);
		}
		return output;
	}
	
	/**
	 * Slot 0 holds a copy of the best individual after Reproduction and is skipped, so the best
	 * string survives this step. The last 20 slots are then overwritten with fresh random
	 * individuals.
	 */
	private static void Mutation() {
		
		for (int j=1; j<(nIndiv); j++) {
			
			Individual[j] = mutateIndj(j);
		}
		
		int initial = nIndiv - 20; 
		if (initial>0) {
			for (int i = initial; i < nIndiv; i++) {
				if (test) { System.out.println("i = "+i); }	
				Individual[i] = "";
				Individual[i] = generateIndividual();	
	 		}
		}
	}
		
		
	/**
	 * Performs nIndiv-50 one-point crossovers between random slots other than slot 0, which keeps
	 * the best, swapping tails after a cut in 0..l-2 so both strings keep 57 characters. A cut at
	 * 0 swaps the whole strings, and if m equals n the string is unchanged. Cuts can fall inside
	 * a gene.
	 */
	private static void Recombination() {

		int l = Individual[0].length();
		for (int j = 50; j < nIndiv; j++) {
			int m = 1 + r.nextInt(nIndiv - 1);
			int n = 1 + r.nextInt(nIndiv - 1);
			String a = Individual[m];
			String b = Individual[n];
 			int placeRec = r.nextInt(l-1);
			Individual[m] = a.substring(0,placeRec) + b.substring(placeRec);
 			Individual[n] = b.substring(0,placeRec) + a.substring(placeRec);
		}
	}

	
	/**
	 * Compares the best error with the value seen at the previous call; if it moved less than
	 * 1e-3, the rate grows by 10 percent, capped at 1.
	 */
	private static void mutationRedef() {
		
		String c = Individual[0];
		
		Coefficients hf = decoder(c);
		double error = findMaxError(ZMAX, N, hf);
		newError = error;
		deltaError = Math.abs(newError-oldError);
		oldError = newError;
		if (deltaError<1.0E-3) 
		{   
			mutationRate = mutationRate*1.1; 
			if (mutationRate >1) 
			{
				mutationRate =1;
			}
		}
	}

	
/**
 * Sorting must come first because report and Reproduction read Order. Reporting and rate
 * adjustment happen every 100th generation.
 */
private static void dynamics(int gen) { 
	
	Sorting(gen);
	if (gen%100==0) {
		report();
	}
	
	Reproduction();
	
	Mutation();
	
	Recombination(); 
	
	if (gen%100==0) {
		mutationRedef();
	}
}
	
		
private static void decode() {
		
		System.out.println();
		System.out.println("Numeric values at decoding");
		for (int i = 0; i<nIndiv; i++) {
			System.out.println("i = "+i);
			System.out.println("All = "+Individual[i]);
			decoder(Individual[i]);
		}

}

/**
 * Checks encoding with a single individual, then prints the max error of a fixed coefficient set.
 * SimpsonRule must run before findMaxError so that the table is filled.
 */
private static void test() {

	nIndiv = 1;
	System.out.println("Strings at Initialization");
	Initialization();

	decode();
	SimpsonRule();
	System.out.println( "\r "+"Test ");
	
	Coefficients hf = new Coefficients(4.0,
			0.4107102082519,
			0.096088271997664);
	 
	double error = findMaxError(ZMAX, N, hf);
	System.out.println( "Max error at test= "+error);
}

public static void main(String[] args) {

	testEncoding = false;
	
	if (!testEncoding) {
		test = false;
		// The table must be built before the loop, since every score reads it.
		SimpsonRule();
		title(N);
		nIndiv = 500;

	
		Initialization();
		System.out.println("Running... ");
		nGen = 300000;
		oldError = 1000;
 		mutationRate  = 1.0;
 		 
 		for (int gen=1; gen<=nGen; gen++) {
 			generation = gen;
 			dynamics(gen);
 		}
 		
	} else {
		test();
	}
	}
}
