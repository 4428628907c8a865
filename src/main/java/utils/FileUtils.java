package utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

public class FileUtils {
    public static Document getDocumentFromXML(InputStream data) {
        DocumentBuilderFactory factory;
        DocumentBuilder builder;
        Document doc = null;
        try
        {
            factory = DocumentBuilderFactory.newInstance();
            // Keep external entities out of parsing where the parser supports these features
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException e) {
            }
            factory.setExpandEntityReferences(false);
            builder = factory.newDocumentBuilder();
            doc = builder.parse(data);
            doc.getDocumentElement().normalize();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return doc;
        
    }
    
    public static String readFromFile(Context context, String filename) {
        
        String ret = "";
        
        try {
            InputStream inputStream = context.openFileInput(filename);
            
            if ( inputStream != null ) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();
                
                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    stringBuilder.append(receiveString);
                }
                
                inputStream.close();
                ret = stringBuilder.toString();
            }
        }
        catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
        
        return ret;
    }
    
    public static void writeToFile(String data,Context context, String filename) {
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput(filename,Context.MODE_PRIVATE));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        }
        catch (IOException e) {
        }
     }
}
