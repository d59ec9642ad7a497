/*
 * Converts non-negative decimal ints to a base-N digit string and back, then reports whether the
 * round trip gives back the starting value. Each base-N digit is written as its own decimal number
 * after a '#' divider, so bases above 10 need no letter digits; for example, 129 in base 128 is
 * "#1#1". main runs fixed cases and then ten random ones, with values 0 to 999 and bases 2 to
 * 1001. reportFromBase10ToBaseN calls the two converters in turn and prints "right" or "wrong".
 */
package Programs;

import java.util.Random;

public class FromBase10ToBaseN {

    //Conversion of numbers from base 10 (decimal) to arbitrary base N, where N >= 2
    
    private final static Random RANDOM=new Random();
    public static void main(String[] args) throws Exception {
        int inputValue,N;
        inputValue=9;
        N=10;
        reportFromBase10ToBaseN(inputValue,N);
        inputValue=100;
        N=10;
        reportFromBase10ToBaseN(inputValue,N);
        inputValue=8;
        N=2;
        reportFromBase10ToBaseN(inputValue,N);
        inputValue=129;
        N=128;
        reportFromBase10ToBaseN(inputValue,N);
        inputValue=127;
        N=128;
        reportFromBase10ToBaseN(inputValue,N);
        for (int i =0;i<10;i++){
            inputValue=RANDOM.nextInt(1000);
            // Keeps the base at least 2, so the division loop in fromBase10ToBaseN always shrinks
            // its value and ends.
            N=2+RANDOM.nextInt(1000);
            reportFromBase10ToBaseN(inputValue,N);
        }//End of for
    }//End of main method

    private static void reportFromBase10ToBaseN(int inputValue, int N) {
        String outputValue;
        outputValue=fromBase10ToBaseN(inputValue,N);
        int Backwards;
        Backwards=fromBaseNToBase10(outputValue,N);
        String isRight="wrong";
        if (inputValue==Backwards)
            isRight="right";
        System.out.println(inputValue+" in base 10 becomes "+outputValue+" in base "+N+" Backwards: "+Backwards+"   "+isRight);
    }//End of method reportFromBase10ToBaseN

    private static String fromBase10ToBaseN(int inputValue, int N) {
        //input value is expressed in base 10
        //the return string shows the value in base N
        String outputValue="";
        // A do-while is used so that 0 still yields one digit, "#0". Each pass takes the lowest
        // digit by remainder and puts it in front. For example, 8 in base 2 gives 0, 0, 0, 1 and
        // so "#1#0#0#0".
        do {
            String res="#"+String.valueOf(inputValue%N);
            outputValue=res+outputValue;
            inputValue=inputValue/N;
        } while (inputValue!=0);
        return outputValue;
    }//Endo of Method fromBase10ToBaseN

    private static int fromBaseNToBase10(String inputValue, int N) {
        //input value string is expressed in base N and has # as divider between the integer digits of the number
        // algorithm removes # divider and transforms in base 10
        //e.g. inputValue="#1#0#0":
        //if N=2, outputValue=4
        //if N=10, outputValue=100
        if (inputValue.charAt(0)=='#'){
            int outputValue=0;
            boolean correct=true;
            int length=inputValue.length();
            String token="";
            int power=0;
            // Scans from the right, so the first digit closed by a '#' gets power 0. For "#1#1" in
            // base 128 this adds 1, then 1*128, for 129. The leading '#' closes the last digit.
            for (int i=length-1;i>-1&correct;i--){
                char c=inputValue.charAt(i);
                if (c!='#'){
                    token=c+token;
                }else{
                    int p=Integer.parseInt(token);
                    if (p>=0){
                        outputValue=(int) (outputValue+p*Math.pow(N,power));
                        power++;
                    }else{
                        // A negative digit, which % yields only for negative input, makes the
                        // result -1 and stops the loop.
                        outputValue=-1;
                        correct=false;
                    }
                    token="";
                }//End of else branch
            }//End of for loop
            return outputValue;
        }else{
            // Any string that does not start with the '#' divider is rejected with -1.
            return -1;
        }//End of else
    }//End of method fromBaseNToBase10
    
}//End of Class FromBase10ToBaseN
