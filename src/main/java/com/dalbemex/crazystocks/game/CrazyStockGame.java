/*
 * Runs one stock-market game session: it builds the stock list (six base stocks plus packs
 * unlocked by owned items) and gives each stock a queue of random future price moves. Each
 * recalculateStockPrices call tops up those queues, may apply the head move to a stock's price,
 * then refreshes cash, position and total figures and the analyst's advice. Random choices are
 * "ping-pong ball" draws: a list of booleans is filled with set counts of true and false, and one
 * entry is picked. Owned items read from ApplicationSession also set the starting cash, the game
 * length and the analyst's tier.
 */
package com.dalbemex.crazystocks.game;

import com.dalbemex.crazystocks.R;
import com.dalbemex.crazystocks.constants.StockConstants;
import com.dalbemex.crazystocks.core.ApplicationSession;
import com.dalbemex.crazystocks.dataobjects.FutureStockPositionDO;
import com.dalbemex.crazystocks.dataobjects.StocksDO;
import com.dalbemex.inf.utils.Logger;

import java.util.ArrayList;
import java.util.Random;
import java.util.Set;

/**
 * Holds all mutable state for one game; stocks are addressed everywhere by their index in the
 * stocks list.
 */
public class CrazyStockGame {

	/**
	 * Number of future moves queued per stock at start; recalculateStockPrices also stops
	 * appending once a queue is longer than this.
	 */
	private static final int MAX_FUTURES = 5;
	/**
	 * Base cash before the owned-item bonuses added in getStartingCash.
	 */
	private static final double STARTING_CASH = 10000;
		
	private static final String DEFAULT_MARKET_ANALYST_NAME = "Larry";
	private static final int DEFAULT_MARKET_ANALYST_RATING =  StockConstants.MARKET_ANALYST_RATING_LEVEL_1;
	
	private int day;
	/**
	 * -1 means unlimited days, as set by getNumberOfDaysForGame.
	 */
	private int daysInGame;
	private double cash;
	/**
	 * Sum of every stock's market value, rebuilt by calculateTotals; total is cash plus this.
	 */
	private double positions;
	private double total;
	
	private double closingBellTimer;
	
	private Random random = new Random();
	/**
	 * Scratch pool shared by changeDirections and changePrice; each clears it before filling, so
	 * one draw's balls never leak into the next.
	 */
	private ArrayList <Boolean> pingPongBalls;

	private ArrayList <StocksDO> stocks;
	
	private MarketAnalyst marketAnalyst = null;

	
	public CrazyStockGame() {
		// The cash is set before createStocks, whose calculateTotals counts it into the total.
		cash = getStartingCash();
		createStocks();
		day = 1;
		daysInGame = getNumberOfDaysForGame();
		
		// The analyst must exist before applyAnalystUpgrades, which overwrites its default name
		// and rating. No advice is set until the first recalculateStockPrices.
		marketAnalyst = new MarketAnalyst(DEFAULT_MARKET_ANALYST_NAME, DEFAULT_MARKET_ANALYST_RATING);
		
		applyAnalystUpgrades();
	}
	
	/**
	 * Builds the stock list, then seeds every future queue; pingPongBalls must be created before
	 * initializeStockPrices because changeDirections fills it.
	 */
	private void createStocks() {
		stocks = new ArrayList<StocksDO>();
		
		String xyzElectricity = ApplicationSession.getInstance().getResources().getString(R.string.xyz_energy);
		String microTech = ApplicationSession.getInstance().getResources().getString(R.string.micro_tech);
		String nationalBank = ApplicationSession.getInstance().getResources().getString(R.string.national_bank);
		String metroZoo = ApplicationSession.getInstance().getResources().getString(R.string.metro_zoo);
		String hillSideDiamonds = ApplicationSession.getInstance().getResources().getString(R.string.hill_side_diamonds);
		String scrubbyCleaner = ApplicationSession.getInstance().getResources().getString(R.string.scrubby_cleaner);
	
		String xyzElectricityDescription = ApplicationSession.getInstance().getResources().getString(R.string.xyz_energy_description);
		String microTechDescription = ApplicationSession.getInstance().getResources().getString(R.string.micro_tech_description);
		String nationalBankDescription = ApplicationSession.getInstance().getResources().getString(R.string.national_bank_description);
		String metroZooDescription = ApplicationSession.getInstance().getResources().getString(R.string.metro_zoo_description);
		String hillSideDiamondsDescription = ApplicationSession.getInstance().getResources().getString(R.string.hill_side_diamonds_description);
		String scrubbyCleanerDescription = ApplicationSession.getInstance().getResources().getString(R.string.scrubby_cleaner_description);
		
		stocks.add(new StocksDO(101, xyzElectricity, 3, 3, 6.25, 0.10, xyzElectricityDescription));		
		stocks.add(new StocksDO(102, microTech, 1, 2, 18.50, 0.25, microTechDescription));
		stocks.add(new StocksDO(103, nationalBank, 2, 4, 38.00, 0.75, nationalBankDescription));
		stocks.add(new StocksDO(104, metroZoo, 0, 1, 2.75, 0.05, metroZooDescription));
		stocks.add(new StocksDO(105, hillSideDiamonds, 4, 3, 0.60, 0.01, hillSideDiamondsDescription));
		stocks.add(new StocksDO(106, scrubbyCleaner, 2, 2, 9.50, 0.25, scrubbyCleanerDescription));
		
		// Extra packs go after the six base stocks, so base stocks keep indexes 0 to 5.
		this.addExtraStocks();
				
		pingPongBalls = new ArrayList<>();
		
		this.initializeStockPrices();
	}

	/**
	 * Builds each stock's queue one move at a time, because generateNewStockPrice and
	 * addFuturePosition read the previous last entry to continue its direction and run count.
	 */
	private void initializeStockPrices() {
		//Now do this for each stock to generate MAX_FUTURES for it
		for (int i=0; i < stocks.size(); ++i) {
			
			this.determineTrendingDirection(i);
			// The run count starts at zero, so the first queued move adds no extra reversal balls
			// in changeDirections.
			stocks.get(i).setTrendingDirectionCount(0);
			
			for (int j=0; j < MAX_FUTURES; ++j) {
				FutureStockPositionDO futurePosition = this.generateNewStockPrice(i);
				this.addFuturePosition(i, futurePosition);
			}
			
			this.outputStockFutures(i);
			
		}
		
		// Prices are not changed during setup; this only sets positions and total from the
		// starting prices and cash.
		this.calculateTotals();
	}
	
	/**
	 * Continues from the direction of the last queued move, or the stock's own direction when the
	 * queue is empty, then may reverse it and scales a random step by it.
	 */
	private FutureStockPositionDO generateNewStockPrice(int stockIndex) {
		FutureStockPositionDO futurePosition = new FutureStockPositionDO();

		int direction = stocks.get(stockIndex).getTrendingDirection();  
		if (!stocks.get(stockIndex).getFutureStockPositions().isEmpty()) {
			int lastFuture = stocks.get(stockIndex).getFutureStockPositions().size() - 1;
			direction = stocks.get(stockIndex).getFutureStockPositions().get(lastFuture).getTrendingDirection();
		}
		
		// A STALLED direction cannot be reversed or scaled meaningfully, so a fresh random
		// direction replaces it first.
		if (direction == StockConstants.TRENDING_DIRECTION_STALLED) {
			//If we initialized the direction to 0 then fix this here
			this.determineTrendingDirection(stockIndex);
			direction = stocks.get(stockIndex).getTrendingDirection();
		}

		//Determine if we need to change directions for this stock
		if (this.changeDirections(stockIndex)) {
			if (direction == StockConstants.TRENDING_DIRECTION_STALLED) Logger.e("DIRECTION == 0!!!!");
			direction *= -1;
			// A trending increase of 0 marks a reversal; addFuturePosition then resets the run
			// count, while 1 extends the run by one.
			futurePosition.setTrendingIncrease(0);
		}
		else {
			futurePosition.setTrendingIncrease(1);
		}
		
		// Any direction other than DOWN is recorded as UP, so a queued move is never stored as
		// STALLED.
		if (direction == StockConstants.TRENDING_DIRECTION_DOWN) {
			futurePosition.setTrendingDirection(StockConstants.TRENDING_DIRECTION_DOWN);
		}
		else {
			futurePosition.setTrendingDirection(StockConstants.TRENDING_DIRECTION_UP);
		}

		double newStockMovement = direction * this.incrementalMovement(stockIndex);

		futurePosition.setPriceMovement(newStockMovement);

		return futurePosition;
	}
	

	/**
	 * The step is the stock's incremental price times a random multiplier from 1 to 2*(risk+1)+1.
	 * For example, with risk 3, nextInt(9)+1 gives 1 to 9, so an increment of 0.10 moves 0.10 to
	 * 0.90.
	 */
	private double incrementalMovement(int stockIndex) {
		
		//Determine the incremental price movement for the stock
		double stockMovement = stocks.get(stockIndex).getIncrementalPrice();

		//Determine the multiplier using the risk level
		return stockMovement * (random.nextInt( ((1 + stocks.get(stockIndex).getRiskLevel()) * 2) + 1) + 1);

	}

	
	
	/**
	 * Fair coin: nextInt(2) picks UP or DOWN with equal chance.
	 */
	private void determineTrendingDirection(int stockIndex) {
		if (random.nextInt(2) == 0) {
			stocks.get(stockIndex).setTrendingDirection(StockConstants.TRENDING_DIRECTION_UP);
		}
		else {
			stocks.get(stockIndex).setTrendingDirection(StockConstants.TRENDING_DIRECTION_DOWN);
		}
	}

	//Draws one ball from a pool built out of groups of 10 balls:
	// * The number of balls for changing direction increase based on the riskLevel by 2 balls
	// * The number of balls for changing directions will also increase 1 ball every time a direction is the same
	private boolean changeDirections(int stockIndex) {
		
		// The pool holds three groups of ten: risk-based true balls, ten false balls, and
		// run-count true balls. With risk 2 and a run count of 4, that is 5 + 0 + 4 = 9 true out
		// of 30, a 30% chance to reverse. With risk 5 or more, riskYesCount exceeds ten, the false
		// loop adds nothing, and the pool grows past 30.
		int groupOfBalls = 10;
		// Removing the list from itself empties it.
		pingPongBalls.removeAll(pingPongBalls);

		//If 10 balls and risk 0-5 then 1-11 to divide
		//This creates:
		//risk 0 - 1 balls   (1 for true, 9 for false)
		//risk 1 - 3 balls   false / true
		//risk 2 - 5 balls   false / true
		//risk 3 - 7 balls   false / true
		//risk 4 - 9 balls   false / true
		//risk 5 - 11 balls   false / true  
		
		int riskYesCount = (stocks.get(stockIndex).getRiskLevel() * 2) + 1;
		for (int i=0; i < riskYesCount; ++i) { 
			pingPongBalls.add(true); 
		}
		for (int i=0; i < groupOfBalls - riskYesCount; ++i) { 
			pingPongBalls.add(false); 
		}
		
		// An all-false group that dilutes the odds from both other groups.
		for (int i=0; i < groupOfBalls; ++i) { pingPongBalls.add(false); }


		// With an empty queue, as for the first move at setup, the run adds no true balls.
		int trendingCountYesCount = 0;
		if (!stocks.get(stockIndex).getFutureStockPositions().isEmpty()) {
			int lastFuture = stocks.get(stockIndex).getFutureStockPositions().size() - 1;
			trendingCountYesCount = stocks.get(stockIndex).getFutureStockPositions().get(lastFuture).getTrendingDirectionCount();
		}
		
		// The cap keeps the run group at ten balls, so long runs cannot push the reversal odds
		// past the group size.
		if (trendingCountYesCount > groupOfBalls) { trendingCountYesCount = groupOfBalls; }
		
		for (int i=0; i < trendingCountYesCount; ++i) { 
			pingPongBalls.add(true); 
		}
		for (int i=0; i < groupOfBalls - trendingCountYesCount; ++i) { 
			pingPongBalls.add(false); 
		}
		
		
		int randomNum = random.nextInt(pingPongBalls.size());
		
		Logger.v(stocks.get(stockIndex).getStockName() + " ChangingDirection=" + pingPongBalls.get(randomNum)
					+ " -- RandomNum=" + randomNum + " -- Number of Balls=" + pingPongBalls.size());
		
		return pingPongBalls.get(randomNum);
	}	
	
	
	/**
	 * Decides whether a stock's price moves this round; a price at or below zero always returns
	 * false, which freezes that stock.
	 */
	private boolean changePrice(int stockIndex) {
		
		int numOfPingPongBalls = 10;

		pingPongBalls.removeAll(pingPongBalls);

		if (stocks.get(stockIndex).getPricePerShare() <= 0) {
			return false;
		}

		//With 10 total balls:
		// * The number of balls for changing the price increases based on the tradingFrequency by 2 balls

		//If 10 balls and tradeFrequency 0-3 then 1-7 to divide
		//This creates:
		//frequency 0 - 1 balls   (1 for true, 9 for false)
		//frequency 1 - 3 balls   false / true
		//frequency 2 - 5 balls   false / true
		//frequency 3 - 7 balls   false / true
				
		int yesCount = (stocks.get(stockIndex).getTradingFrequency() * 2) + 1;
		for (int i=0; i < yesCount; ++i) {
			pingPongBalls.add(true); 
		}
		for (int i=0; i < numOfPingPongBalls - yesCount; ++i) { 
			pingPongBalls.add(false);			
		}
		
		// The index is drawn from the first ten entries only, so a yesCount of ten or more always
		// returns true.
		int randomNum = random.nextInt(numOfPingPongBalls);
		
		Logger.v(stocks.get(stockIndex).getStockName() + " ChangingPrice=" + pingPongBalls.get(randomNum));
	
		return pingPongBalls.get(randomNum);
	}

	/**
	 * Returns the game's own list, so changes made by a caller change the game's stocks.
	 */
	public ArrayList<StocksDO> getStocks() {
		return stocks;
	}

	public double getCash() {
		return cash;
	}

	public double getPositions() {
		return positions;
	}

	public double getTotal() {
		return total;
	}
	
	public double getClosingBellTimer() {
		return closingBellTimer;
	}

	public int getDaysInGame() {
		return daysInGame;
	}

	public int getDay() {
		return day;
	}
	
	public void setDay(int day) {
		this.day = day;
	}

	public MarketAnalyst getMarketAnalyst() {
		return marketAnalyst;
	}

	

	/**
	 * Advances one round per stock: it appends a new future while the queue holds at most
	 * MAX_FUTURES entries, then maybe applies the head move. A queue of 5 grows to 6 and drops
	 * back to 5 when the head is applied. If it is not applied, the queue stays at 6 and the next
	 * round appends nothing.
	 */
	public void recalculateStockPrices() {

		for (int i=0; i < stocks.size(); ++i) {
			
			if (!stocks.get(i).getFutureStockPositions().isEmpty() && stocks.get(i).getFutureStockPositions().size() <= MAX_FUTURES) {
				FutureStockPositionDO futurePosition = this.generateNewStockPrice(i);
				this.addFuturePosition(i, futurePosition);
			}
			
			this.setStockPrices(i);
		}
		
		this.calculateTotals();
		// Advice is set after prices and totals, so the analyst sees the updated price and queue.
		this.setAnalystAdvice();
		
	}
	

	
	/**
	 * Applies the head queued move only when changePrice succeeds; otherwise the price and queue
	 * stay as they are.
	 */
	private void setStockPrices(int stockPosition) {
		
		
		if (this.changePrice(stockPosition)) {
			
			//Apply the first future position and remove it from the list
			double currentPricePerShare = stocks.get(stockPosition).getPricePerShare();
			
			// A move that would take the price to zero or below sets it to exactly 0 and STALLED.
			// For example, 0.60 with a move of -0.80 gives 0. After that, changePrice returns
			// false for good and the analyst reports GONE.
			if (currentPricePerShare + stocks.get(stockPosition).getFutureStockPositions().get(0).getPriceMovement() <= 0) {
				stocks.get(stockPosition).setPricePerShare(0);
				stocks.get(stockPosition).setTrendingDirection(StockConstants.TRENDING_DIRECTION_STALLED);
			}
			else {
				stocks.get(stockPosition).setPricePerShare(currentPricePerShare + stocks.get(stockPosition).getFutureStockPositions().get(0).getPriceMovement());
				stocks.get(stockPosition).setTrendingDirection(stocks.get(stockPosition).getFutureStockPositions().get(0).getTrendingDirection());
				// The stock takes on the run count of the applied move, along with its direction.
				stocks.get(stockPosition).setTrendingDirectionCount(stocks.get(stockPosition).getFutureStockPositions().get(0).getTrendingDirectionCount());
			}
			
			// The head is removed in both branches, so each applied move is used once.
			stocks.get(stockPosition).getFutureStockPositions().remove(0);
						
			this.outputStockFutures(stockPosition);
		}
	}
	
	/**
	 * Chains the run count onto the previous last entry: counts go 0, 1, 2, and a reversal drops
	 * back to 0. The first entry in an empty queue starts at 0.
	 */
	private void addFuturePosition(int stockPosition, FutureStockPositionDO futurePosition) {
		
		if (!stocks.get(stockPosition).getFutureStockPositions().isEmpty()) {
			
			int lastPosition = stocks.get(stockPosition).getFutureStockPositions().size() - 1; 
					
			//Check if the Trending Direction Count needs to be changed from here
			if (futurePosition.getTrendingIncrease() == 0) {
				//If we are resetting the direction then we reset the count as well
				futurePosition.setTrendingDirectionCount(0);
			}
			else {
				//Increase the count by 1
				int lastTrendingCount = stocks.get(stockPosition).getFutureStockPositions().get(lastPosition).getTrendingDirectionCount();
				futurePosition.setTrendingDirectionCount(lastTrendingCount + 1);
			}
			
			//Check if the Trending Direction needs to be changed from here
			if (futurePosition.getTrendingDirection() == StockConstants.TRENDING_DIRECTION_STALLED) {
				//If we didn't set a trending direction then use the previous one
				int lastTrendingDirection = stocks.get(stockPosition).getFutureStockPositions().get(lastPosition).getTrendingDirection();
				futurePosition.setTrendingDirection(lastTrendingDirection);
			}
				
		}
		else {
			futurePosition.setTrendingDirectionCount(0);
		}
		
		stocks.get(stockPosition).getFutureStockPositions().add(futurePosition);	
		
	}



	/**
	 * stockID is used as a list index, not the 101-based stock numbers. Neither buyStock nor
	 * sellStock checks cash or shares held, so callers must enforce those limits before calling.
	 */
	public void buyStock(int stockID, int numOfShares) {
		stocks.get(stockID).setSharesOwned(stocks.get(stockID).getSharesOwned() + numOfShares);
		cash -= numOfShares * stocks.get(stockID).getPricePerShare();
		
		this.calculateTotals();
	}
	
	public void sellStock(int stockID, int numOfShares) {
		stocks.get(stockID).setSharesOwned(stocks.get(stockID).getSharesOwned() - numOfShares);
		cash += numOfShares * stocks.get(stockID).getPricePerShare();
		
		this.calculateTotals();
	}

	
	/**
	 * Each stock's market value is recomputed before it is summed, so price or share changes made
	 * since the last call are counted.
	 */
	public void calculateTotals() {

		positions = 0.0;
		
		for (int i=0; i < stocks.size(); ++i) {
			stocks.get(i).calculateMarketValue();
			positions += stocks.get(i).getMarketValue();			
		}
		
		total = cash + positions;
	}
	
	
	private void outputStockFutures(int stockIndex) {
	}
	

	/**
	 * Replaces every stock's advice with a new draw from the analyst, so advice can differ between
	 * rounds even when prices do not move.
	 */
	private void setAnalystAdvice() {
		
		if (stocks != null && !stocks.isEmpty()) {
			
			for (int i=0; i < stocks.size(); ++i) {
				stocks.get(i).setAnalystAdvice(marketAnalyst.generateAnalystAdvice(stocks.get(i)));
			}
			
		}
		
	}
	
	/**
	 * Bonuses add up across tiers. For example, cs_bundle_1 plus cs_money_25k gives 10000 + 10000
	 * + 25000 = 45000. Owning both items of one pair, such as cs_money_25k and cs_bundle_2, still
	 * adds that tier only once.
	 */
	private double getStartingCash() {
		double startingCash = STARTING_CASH;

		Set<String> itemsOwned = ApplicationSession.getInstance().getOwnedItems();
		if (itemsOwned != null && !itemsOwned.isEmpty()) {
			
			if (itemsOwned.contains("cs_money_10k") || itemsOwned.contains("cs_bundle_1")) {
				startingCash += 10000;
			}

			if (itemsOwned.contains("cs_money_25k") || itemsOwned.contains("cs_bundle_2")) {
				startingCash += 25000;
			}
			
			if (itemsOwned.contains("cs_money_50k") || itemsOwned.contains("cs_bundle_3")) {
				startingCash += 50000;
			}
			
			if (itemsOwned.contains("cs_money_100k") || itemsOwned.contains("cs_bundle_4")) {
				startingCash += 100000;
			}
	
			if (itemsOwned.contains("cs_money_250k")) {
				startingCash += 250000;
			}
			
			if (itemsOwned.contains("cs_money_500k")) {
				startingCash += 500000;
			}

			if (itemsOwned.contains("cs_money_1mil")) {
				startingCash += 1000000;
			}

			if (itemsOwned.contains("add_extra_10k_for_findit_us")) {
				startingCash += 10000;
			}
			
		}
		
		return startingCash;
	}
	
	/**
	 * Packs are appended in the order packet 1, 2, 3, so their indexes depend on which packs are
	 * owned. cs_bundle_4 unlocks packs 2 and 3 but not pack 1.
	 */
	private void addExtraStocks() {
		Set<String> itemsOwned = ApplicationSession.getInstance().getOwnedItems();
		if (itemsOwned != null && !itemsOwned.isEmpty()) {
			if (itemsOwned.contains("cs_stock_packet_1") || itemsOwned.contains("cs_bundle_2")) {
				
				String grillMastersDescription = ApplicationSession.getInstance().getResources().getString(R.string.grill_masters_description);
				String generalPlasticsDescription = ApplicationSession.getInstance().getResources().getString(R.string.general_plastics_description);
				String autoParts4LessDescription = ApplicationSession.getInstance().getResources().getString(R.string.auto_parts_4_less_description);
				
				stocks.add(new StocksDO(107, "Grill Masters Ltd.", 1, 1, 21.25, 0.35, grillMastersDescription));		
				stocks.add(new StocksDO(108, "General Plastics Co.", 0, 3, 5.00, 0.15, generalPlasticsDescription));
				stocks.add(new StocksDO(109, "Auto Parts 4 Less", 4, 2, 1.00, 0.03, autoParts4LessDescription));
				
			}

			
			if (itemsOwned.contains("cs_stock_packet_2") || itemsOwned.contains("cs_bundle_3") || itemsOwned.contains("cs_bundle_4")) {
				
				String dalbeMexDescription = ApplicationSession.getInstance().getResources().getString(R.string.dalbemex_description);
				String maxBooksDescription = ApplicationSession.getInstance().getResources().getString(R.string.max_books_description);
				String aaaMovingCoDescription = ApplicationSession.getInstance().getResources().getString(R.string.aaa_moving_description);
				String traceChemicalsDescription = ApplicationSession.getInstance().getResources().getString(R.string.trace_chemicals_description);
				String closetClothingDescription = ApplicationSession.getInstance().getResources().getString(R.string.closet_clothing_description);

				stocks.add(new StocksDO(110, "Zenlith Labs", 2, 3, 14.50, 0.30, dalbeMexDescription));		
				stocks.add(new StocksDO(111, "Max Books", 0, 1, 2.50, 0.05, maxBooksDescription));
				stocks.add(new StocksDO(112, "AAA Moving Co.", 3, 3, 0.50, 0.01, aaaMovingCoDescription));
				stocks.add(new StocksDO(113, "Trace Chemicals", 0, 3, 50.00, 1.00, traceChemicalsDescription));
				stocks.add(new StocksDO(114, "Closet Clothing", 4, 0, 12.30, 0.35, closetClothingDescription));
				
			}

			
			if (itemsOwned.contains("cs_stock_packet_3") || itemsOwned.contains("cs_bundle_4")) {
				
				String chickenKingDescription = ApplicationSession.getInstance().getResources().getString(R.string.chicken_king_description);
				String rxMedicalDescription = ApplicationSession.getInstance().getResources().getString(R.string.rx_medical_description);
				String lifetimeInsuranceDescription = ApplicationSession.getInstance().getResources().getString(R.string.lifetime_insurance_description);
				String farawayTravelDescription = ApplicationSession.getInstance().getResources().getString(R.string.farway_travel_description);
				String cityGarbageDescription = ApplicationSession.getInstance().getResources().getString(R.string.city_garbage_description);

				stocks.add(new StocksDO(115, "Chicken King", 3, 1, 2.10, 0.05, chickenKingDescription));		
				stocks.add(new StocksDO(116, "RX Medical", 1, 2, 60.00, 2.50, rxMedicalDescription));
				stocks.add(new StocksDO(117, "Lifetime Insurance", 0, 4, 8.25, 0.15, lifetimeInsuranceDescription));
				stocks.add(new StocksDO(118, "Farway Travel Agency", 2, 2, 0.35, 0.01, farawayTravelDescription));
				stocks.add(new StocksDO(119, "City Garbage", 4, 3, 1.75, 0.05, cityGarbageDescription));
				
			}

			
		}
	
	}
	
	/**
	 * The else-if chain applies only the highest owned tier. The portrait is found by drawable
	 * name; with no upgrade, the default analyst keeps imageResourceID at 0.
	 */
	private void applyAnalystUpgrades() {
		Set<String> itemsOwned = ApplicationSession.getInstance().getOwnedItems();
		if (itemsOwned != null && !itemsOwned.isEmpty()) {
			if (itemsOwned.contains("cs_analyst_a_plus") || itemsOwned.contains("cs_bundle_4")) {
				marketAnalyst.setMarketAnalystRating(StockConstants.MARKET_ANALYST_RATING_LEVEL_5);
				marketAnalyst.setMarketAnalystName("William");
				 
				int imageResourceID = ApplicationSession.getInstance().getResources().getIdentifier("analyst_100", "drawable", ApplicationSession.getInstance().getPackageName());
				marketAnalyst.setImageResourceID(imageResourceID);
			}
			else if (itemsOwned.contains("cs_analyst_a") || itemsOwned.contains("cs_bundle_3")) {
				marketAnalyst.setMarketAnalystRating(StockConstants.MARKET_ANALYST_RATING_LEVEL_4);
				marketAnalyst.setMarketAnalystName("Daniel");
				 
				int imageResourceID = ApplicationSession.getInstance().getResources().getIdentifier("analyst_90", "drawable", ApplicationSession.getInstance().getPackageName());
				marketAnalyst.setImageResourceID(imageResourceID);
			}
			else if (itemsOwned.contains("cs_analyst_b") || itemsOwned.contains("cs_bundle_2")) {
				marketAnalyst.setMarketAnalystRating(StockConstants.MARKET_ANALYST_RATING_LEVEL_3);
				marketAnalyst.setMarketAnalystName("Tiffany");
				 
				int imageResourceID = ApplicationSession.getInstance().getResources().getIdentifier("analyst_80", "drawable", ApplicationSession.getInstance().getPackageName());
				marketAnalyst.setImageResourceID(imageResourceID);
			}
			else if (itemsOwned.contains("cs_analyst_c") || itemsOwned.contains("cs_bundle_1")) {
				marketAnalyst.setMarketAnalystRating(StockConstants.MARKET_ANALYST_RATING_LEVEL_2);
				marketAnalyst.setMarketAnalystName("John");
				 
				int imageResourceID = ApplicationSession.getInstance().getResources().getIdentifier("analyst_70", "drawable", ApplicationSession.getInstance().getPackageName());
				marketAnalyst.setImageResourceID(imageResourceID);
			}

		}
		
		Logger.v("marketAnalystRating=" + marketAnalyst.getMarketAnalystRating());
		
	}
	
	
	/**
	 * The first matching tier wins, checked from unlimited down to 2 days; with no matching item
	 * the game lasts 1 day.
	 */
	private int getNumberOfDaysForGame() {
		int numOfDays = 1;
		
		Set<String> itemsOwned = ApplicationSession.getInstance().getOwnedItems();
		if (itemsOwned != null && !itemsOwned.isEmpty()) {
			if (itemsOwned.contains("cs_days_unlimited")) {
				//-1 marks an unlimited number of days
				numOfDays = -1;
			}
			else if (itemsOwned.contains("cs_days_10") || itemsOwned.contains("cs_bundle_4")) {
				numOfDays = 10;
			}
			else if (itemsOwned.contains("cs_days_5") || itemsOwned.contains("cs_bundle_3")) {
				numOfDays = 5;
			}
			else if (itemsOwned.contains("cs_days_2") || itemsOwned.contains("cs_bundle_1") || itemsOwned.contains("cs_bundle_2")) {
				numOfDays = 2;
			}
		}
		
		return numOfDays;
	}
	
	
}
