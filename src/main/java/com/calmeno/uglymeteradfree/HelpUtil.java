/*
 * Holds four fixed lists of verdict messages, from harshest to mildest, and hands out either a
 * whole list or one entry picked at random. Each list is built once by its own static factory when
 * the class loads and is kept in a static field. The getters and the random pickers all read those
 * same fields. The suffix runs from 0 for the harshest list to 3 for the mildest, which is the
 * order MainActivity maps its meter levels to.
 */
package com.calmeno.uglymeteradfree;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HelpUtil {

	/**
	 * Static initializers run in textual order, but these factories read no fields, so that order
	 * has no effect here.
	 */
	private static  List<String> worstMessages = worstMessages();
	private static  List<String> uglyMessages = uglyMessages();
	private static List<String>  mildMessages = mildMessages();
	private static List<String>  decentMessages = decentMessages();
	
	private static List<String> worstMessages() {
		List<String> messages = new ArrayList<String>();	
		messages.add("FUGLY!");
		messages.add("ARGH! MY EYES!!");
		messages.add("Gargoyle Ugly!");
		messages.add("WHAT THE HELL ARE YOU?!");
		messages.add("Have you been in an accident?!");
		messages.add("Plastic Surgery...NOW!");
		messages.add("Ugliest person...EVER!");
		messages.add("Face like a smacked arse!");
		messages.add("Brutally Ugly!");
		messages.add("Is that face freakin' real?!");
		messages.add("Is that your face or a pizza?");
	
		return messages;
	}
	
	private static List<String> uglyMessages() {
		List<String> messages = new ArrayList<String>();	
		messages.add("Pig Ugly!");
		messages.add("Damn, you're UGLY!");
		messages.add("100% Ugly");
		messages.add("My word, you are UGLY!");
		messages.add("Impressively Ugly");
		messages.add("Ewww!");
		messages.add("Uglytown, population - you!");
		messages.add("Fearsomely Ugly!");
		messages.add("Ugly AND you smell!");
		messages.add("Pass the sick bag...");
		return messages;
	}
	

	
	private static List<String> mildMessages() {
		List<String> messages = new ArrayList<String>();	
		messages.add("You are NOT Attractive");
		messages.add("Yup, you're UGLY!");
		messages.add("Moose!");
		messages.add("You fail the ugly scale!");
		messages.add("Bleh! Ugly!");
		messages.add("Beauty is not your friend");
		messages.add("My word, you are gross!");
	
		return messages;
	}

	private static List<String> decentMessages() {
		List<String> messages = new ArrayList<String>();	
		messages.add("Not that bad!");
		messages.add("Fairly Unattractive");
		messages.add("Meh ñ 5 out of 10");
		messages.add("I've seen better");
		messages.add("Passable");
		messages.add("Oooh, not great");
		messages.add("Single I assume?");
		messages.add("Maybe after a few drinks...");
	
		return messages;
	}

	/**
	 * Returns the stored list instance itself, so anything a caller adds to it also becomes a
	 * possible pick for getRandom0.
	 */
	public static List<String> getList0() {
		return worstMessages;
	}

	public static List<String> getList1() {
		return uglyMessages;
	}

	public static List<String> getList2() {
		return mildMessages;
	}

	public static List<String> getList3() {
		return decentMessages;
	}
	
	/**
	 * nextInt(size) yields 0 to size-1, so for the 11 worst messages the index runs from 0 to 10.
	 * Each call creates a new Random. An empty list would make nextInt throw, but every list here
	 * has entries.
	 */
	public static String getRandom0(){
		return worstMessages.get(new Random().nextInt(worstMessages.size()));	
	}
	
	public static String getRandom1(){
		return uglyMessages.get(new Random().nextInt(uglyMessages.size()));	
	}
	
	public static String getRandom2(){
		return mildMessages.get(new Random().nextInt(mildMessages.size()));	
	}
	
	public static String getRandom3(){
		return decentMessages.get(new Random().nextInt(decentMessages.size()));	
	}
	

	
}
