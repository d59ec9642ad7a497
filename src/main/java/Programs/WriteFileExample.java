/*
 * Writes a fixed text string as bytes to an absolute file path and prints "Done". Any IOException
 * is caught and ignored without output. The finally block closes the stream again if it was
 * opened.
 */
package Programs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WriteFileExample
{

	public static void main(String[] args)
	{

		FileOutputStream fop = null;
		File file;
		String content = "This is the text content";

		try
		{
			String nameOfFile = "/home/user/workspace/eJVol17P/src/Programs/SaveText.txt";
			file = new File(nameOfFile);
			// Opening a FileOutputStream creates the file or truncates it to empty.
			fop = new FileOutputStream(file);

			// if file doesn't exists, then create it
			if (!file.exists())
			{
				file.createNewFile();
			}

			// get the content in bytes
			byte[] contentInBytes = content.getBytes();

			fop.write(contentInBytes);
			fop.flush();
			fop.close();

			System.out.println("Done");

		} catch (IOException e)
		{
			e.printStackTrace();
		} finally
		{
			try
			{
				// fop stays null if the constructor threw, so close is skipped then.
				if (fop != null)
				{
					fop.close();
				}
			} catch (IOException e)
			{
			}
		}
	}
}
