/*
 * Builds a small in-memory name map, then reads a comma-separated file of name counts. It groups
 * the rows whose fifth column is "CA" into a map from name to a map from year to count. That
 * nested map is then walked several times: names ending in "x" are printed, each name's total is
 * stored under inner key 0, and names are filtered, sorted by key and ranked by that total. The
 * totals step must come before every step that reads key 0.
 */
package Programs;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class HashMapSearch {
    public static void main(String[] args) throws IOException {
        
        
        Map<String, Integer> namefreq = new HashMap<String, Integer>(); //initialize
        namefreq.put("Petra", 14);
        namefreq.put("Mario", 11);
        namefreq.put("Kasandra", 23);
        namefreq.put("Charity", 18);
        namefreq.put("Minerva", 5);
        namefreq.containsKey("Charity");           //search for a key
        namefreq.containsValue(10);   //search for a valu
        //Life would be easier with commons-csv from Apache, but let's do it ourselves
        Pattern pattern = Pattern.compile(",");
        String csvFile = "StateNames.csv";
        //We will read the CSV file and create a Map of it with keys corresponding to the name field
        //and values being a Map between other 2 fields
        try (BufferedReader in = new BufferedReader(new FileReader(csvFile))) 
        {
            // skip(1) drops the header line, and columns are taken by position: 1 is the name, 2
            // the year, 4 the state and 5 the count.
            Map<String,Map<Integer,Integer>> namefreq2 = in.lines().skip(1)
                     .map(x -> pattern.split(x))
                     .filter(x -> x[4].equals("CA"))
                     .collect(HashMap::new,
                          (map, x) -> map.compute(x[1], (k, v) -> {
                              if (v == null) v = new HashMap<>();
                              v.put(Integer.parseInt(x[2]), Integer.parseInt(x[5]));
                              return v;
                          }),
                          Map::putAll);
            //Do something with Map<String,Map<Integer,Integer>> namefreq2
            //We want all names with key ending in x
            namefreq2.entrySet().stream().filter(e -> e.getKey().endsWith("x"))
                    .forEach(e -> {
                        System.out.println(e.getKey() + " :");
                        //Print all years and numbers of the current Map
                        e.getValue().forEach((kk, vv) -> System.out.println(" " + kk + " => " + vv));
                    });
            //Store the total frequency of each name under key 0
            namefreq2.entrySet().stream().forEach(e -> {
                Map<Integer, Integer> v = e.getValue();
                // The total is summed before key 0 is put in, so it covers only the year entries;
                // for example, 600 and 500 store 1100 under 0. Running this block a second time
                // would fold the old total in.
                int tot = v.entrySet().stream()
                        .reduce(0, (x, ee) -> x + ee.getValue(),
                                (x, y) -> x + y);
                v.put(0, tot);
            });

            //Let's print those names with a total frequency > 1000 
            namefreq2.entrySet().stream().filter(e -> e.getValue().getOrDefault(0, 0) > 1000)
                    .forEach(e -> System.out.println(e.getKey() + " : " + e.getValue().get(0)));

            //Stream API Creating a new subset from results
            Map<String, Map<Integer, Integer>> subset 
                    = namefreq2.entrySet().stream().filter(e -> e.getKey().contains("mon") && e.getValue().getOrDefault(0, 0) > 1000)
                    .collect(HashMap::new, (m, e) -> m.put(e.getKey(), e.getValue()), Map::putAll);
            
            subset.forEach((k, v) -> System.out.println(k + " : " + v.get(0)));
            
            //Sort by key

            namefreq2.entrySet().stream().sorted((x, y) -> x.getKey().compareTo(y.getKey())).forEach(e -> {
                System.out.println(e.getKey() + " :");
                // Print all years and numbers of the current Map
                e.getValue().forEach((kk, vv) -> System.out.println(" " + kk + " => " + vv));
            });
            //Sorting and defining a new Linked Map by key
            Map<String, Map<Integer, Integer>> subset2
                    = namefreq2.entrySet().stream().sorted((x, y) -> x.getKey().compareTo(y.getKey())).collect(LinkedHashMap::new, (m, e) -> m.put(e.getKey(), e.getValue()), Map::putAll);

            subset2.forEach((k, v) -> System.out.println(k + " : " + v.get(0)));
            
            //Sorting by the frequency in STREAM API

            //Print the top 20 by sort and limit
            namefreq2.entrySet().stream()
            .sorted((x, y) -> y.getValue().get(0).compareTo(x.getValue().get(0)))
                   .limit(20)
                   .forEach(x -> System.out.println(x.getKey() + " => " + x.getValue().get(0)));

        }//End of try-with-resources template
    }//end of main method
}//End of class HashMapSearch
