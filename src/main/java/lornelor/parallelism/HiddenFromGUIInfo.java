package lornelor.parallelism;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * Maps co-adjacent hidden channels to names of main
 * channels (indicates as well in-parallel-with relationship)
 * Also maps main channels to a vector of channels that
 * are in parallel with it.
 */
public class HiddenFromGUIInfo {

	/**
	 * Maps co-adjacent hidden channels to names of main
	 * channels (indicates as well in-parallel-with relationship)
	 */
	private HashMap<String,String> map;

	/**
	 * Maps main channels to a vector of channels that
	 * are in parallel with it.
	 */
	private HashMap<String,Vector<String>> reversemap;
	private HashMap<String,Boolean> hasHidden;
	private HashMap<String,Boolean> putChannelsDecl;
	private HashMap<String,Boolean> putChannelsAtt;
	private HashMap<String,Boolean> putChannelsActionPerformed;

	/**
	 * Removing first moves a re-put key to the end of the LinkedHashMap iteration order; a plain
	 * put would keep its first position. The two setters below behave the same.
	 */
	public void putPutDecl(String chan, Boolean put) {
		if (putChannelsDecl.containsKey(chan))
			putChannelsDecl.remove(chan);
		
		this.putChannelsDecl.put(chan, put);
	}
	
	public Boolean getPutDecl (String chan) {
		// A channel never set reads as false, as does one stored with null.
		if (this.putChannelsDecl.get(chan) == null)
			return false;
		
		return this.putChannelsDecl.get(chan);
	}
	
	public void putPutAtt(String chan, Boolean put) {
		if (putChannelsAtt.containsKey(chan))
			putChannelsAtt.remove(chan);
		
		this.putChannelsAtt.put(chan, put);
	}
	
	public Boolean getPutAtt (String chan) {
		if (this.putChannelsAtt.get(chan) == null)
			return false;
		
		return this.putChannelsAtt.get(chan);
	}
	
	public void putPutActionPerformed(String chan, Boolean put) {
		if (putChannelsActionPerformed.containsKey(chan))
			putChannelsActionPerformed.remove(chan);
		
		this.putChannelsActionPerformed.put(chan, put);
	}
	
	public Boolean getPutActionPerformed (String chan) {
		if (this.putChannelsActionPerformed.get(chan) == null)
			return false;
		
		return this.putChannelsActionPerformed.get(chan);
	}
	
	private Vector<String> mainChannels = new Vector<String>();
	private Vector<String> coadjChannels = new Vector<String>();

	public HiddenFromGUIInfo() {
		map = new LinkedHashMap<String,String>();
		reversemap = new LinkedHashMap<String,Vector<String>>();
		hasHidden = new LinkedHashMap<String,Boolean>();
		putChannelsDecl = new LinkedHashMap<String,Boolean>();
		putChannelsAtt = new LinkedHashMap<String,Boolean>();
		putChannelsActionPerformed = new LinkedHashMap<String,Boolean>();
	}

	private void putMainChannel (String mainChannel) {
		if (!mainChannels.contains(mainChannel))
			mainChannels.add(mainChannel);
	}

	private void putCoadjChannel (String coadj) {
		if (!coadjChannels.contains(coadj))
			coadjChannels.add(coadj);
	}

	/**
	 * Returns the live vector, in first-seen order without duplicates, so caller changes alter
	 * this object's state.
	 */
	public Vector<String> getMainChannels () {
		return mainChannels;
	}

	public Vector<String> getCoadjChannels () {
		return coadjChannels;
	}

	public void put (String hidden, String chan) {
		putMainChannel(chan);
		putCoadjChannel(hidden);
		// Only the first main channel given for a hidden channel is kept; later pairings just
		// register both names.
		if (!map.containsKey(hidden))
			map.put(hidden,chan);
	}

	public String get (String hidden) {
		return map.get(hidden);
	}

	public HashMap<String,String> getMap () {
		return map;
	}
	
	private void addWithoutDuplicate (Vector<String> target, Vector<String> add) {
		for (int i=0;i<add.size();++i)
			if (!target.contains(add.elementAt(i)))
				target.addElement(add.elementAt(i));
	}

	public void reversePut (String chan, Vector<String> hidden) {
		if (mainChannels.contains(chan)) {
			Vector<String> newhid = new Vector<String>();
			// reverseGet never returns null: with no entry yet it yields a vector holding chan, so
			// the merged result then starts with chan itself.
			if (reverseGet(chan) != null)
				newhid.addAll(reverseGet(chan));
			addWithoutDuplicate(newhid, hidden);
			// Removing before the put moves chan to the end of the iteration order.
			reversemap.remove(chan);
			reversemap.put(chan, newhid);
		}
		else {
			// Stores the caller's vector itself, so later changes to it show through here.
			reversemap.put(chan, hidden);
		}
	}

	public Vector<String> reverseGet (String chan) {
		Vector<String> reverseget = reversemap.get(chan);
		if (reverseget == null) { // Channel is fully described
			Vector<String> itself = new Vector<String>();
			itself.addElement(chan);
			return itself;
		}
		else {
			return reverseget;
		}    		
	}

	/**
	 * put(hidden, chan) registers chan as a main channel on the first pass, so each reversePut
	 * here merges rather than storing the caller's vector. An empty vector records nothing but the
	 * hasHidden flag.
	 */
	public void put (String chan, Vector<String> hidden) {
		int vecsize = hidden.size();

		for (int i=0;i<vecsize;++i) {
			put(hidden.elementAt(i), chan);
			reversePut(chan, hidden);
		}
		hasHidden.put(chan, true);
	}

	public boolean hiddenGet (String chan) {
		if (hasHidden.containsKey(chan)) {
			return hasHidden.get(chan).booleanValue();
		} else return false; 
	}

	public static Vector<String> toVector (String[] s) {
		Vector<String> vec = new Vector<String>();
		for (int i=0;i<s.length;++i)
			vec.add(s[i]);
		return vec;
	}

	/**
	 * Takes in a Vector of hidden channels, and dimension variables, 
	 *  and generates the nested code out of it. 
	 * @param hiddenChans vector of hidden channel names
	 * @param dimCode dimension of the target channel to be accessed of the form [a][b][c] ...
	 * @return a String containing the sync code necessary
	 */
	public static String hiddenSyncCode (Vector<String> hiddenChans, String dimCode, String syncKind, Vector<String> mainChannels) {
		// Main channels are skipped in both passes, and all declarations come before the run
		// calls, which then execute one after another. For hiddenChans [c, h], mainChannels [c],
		// dimCode "[0]" and syncKind "read()", the result declares p_h, whose run calls
		// h[0].read(), then adds "p_h.run();". An empty vector gives "".
		String str="";
		for (int i=0;i<hiddenChans.size();++i) {
			if (!mainChannels.contains(hiddenChans.elementAt(i))) {
				str += "\t\tCSProcess p_" + hiddenChans.elementAt(i) + " = new CSProcess () {public void run () {" + hiddenChans.elementAt(i) + dimCode + "." + syncKind + ";}};\n";
			}
		}
		
		for (int i=0;i<hiddenChans.size();++i) {
			if (!mainChannels.contains(hiddenChans.elementAt(i))) {
				str += "\t\tp_" + hiddenChans.elementAt(i);
				str += ".run();\n";
			}
		}
		return str;
	}

}
