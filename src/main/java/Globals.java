/** The context under its older name: its members are AppContext's. */
public class Globals extends AppContext {}
