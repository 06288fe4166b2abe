// Map property names to values
class PropertyValue
{
	public String property;
	public Object value;
	
	public PropertyValue(String propertyName, Object value)
	{
		property = propertyName;
		this.value = value;
	}
}
