/*
 * Wraps a Properties table. setProperty and putProperty store the same way, and getProperty
 * returns "default" followed by the key when the key is absent.
 */
import java.util.Properties;

public class PropertyStore
{
 protected Properties properties=new Properties();

public void setProperty(String key, String value){
 this.properties.put(key, value);
}

public void putProperty(String key, String value){
 this.properties.put(key, value);
}

public String getProperty(String key){
  return this.properties.getProperty(key, "default"+key);
}

public boolean hasProperty(String key){
  return this.properties.containsKey(key);
}

}
