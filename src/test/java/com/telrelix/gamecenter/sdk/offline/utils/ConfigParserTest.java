package com.telrelix.gamecenter.sdk.offline.utils;

import static org.junit.Assert.assertEquals;

import com.telrelix.gamecenter.sdk.offline.model.LotteryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigParserTest {

	@Test
	public void shippedLotteryConfigParsesEverySection() throws Exception {
		LotteryConfigParser parser = new LotteryConfigParser();
		parser.parseXml(RuntimeEnvironment.getApplication().getAssets().open("lottery/lottery_config.xml"));
		// These counts follow the shipped lottery_config.xml asset, so editing that file means
		// editing them.
		assertEquals(3, parser.getPercents().size());
		assertEquals(4, parser.getNumbers().size());
		assertEquals(3, parser.getAwards().size());
		assertEquals(6, parser.getItems().size());
		// The item is looked up by its id, 3, not by its position.
		LotteryItem diamond = parser.getItemsById().get(3);
		assertEquals(1, diamond.getType());
		assertEquals("assets/lottery/lottery_item_3.png", diamond.getIcon());
		// a pair award keeps its "id_n,id_n" list under key 0, where LotteryBiz reads it
		assertEquals("2_300,1_5", parser.getAwards().get(1).getNameMap().get(0));
		// the triple award maps item quality to its count
		assertEquals("1000", parser.getAwards().get(2).getNameMap().get(2));
	}

	@Test
	public void shippedTreeConfigGroupsItemsByType() throws Exception {
		PrizeConfigParser parser = new PrizeConfigParser();
		parser.parseXml(RuntimeEnvironment.getApplication().getAssets().open("tree/tree_config.xml"));
		// These counts follow the shipped tree_config.xml asset.
		assertEquals(3, parser.getPercents().size());
		assertEquals(5, parser.getNumbers().size());
		// One number entry can carry several charges joined by '#'.
		assertEquals("{\"chargeId\":1}#{\"chargeId\":2}", parser.getNumbers().get(2).getCharge());
		assertEquals(1, parser.getItemsByType().get(2).size());
		assertEquals("5,10", parser.getItemsByType().get(2).get(0).getAmount());
	}
}
